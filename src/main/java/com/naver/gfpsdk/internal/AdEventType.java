/*
 * Lists ad event kinds: impression, click, fullscreen and normal video states, an error, and video
 * playback milestones, pauses, buffering, volume and skip.
 */
package com.naver.gfpsdk.internal;

public enum AdEventType {

    IMPRESSION,
    CLICK,

    VD_FULLSCREEN,
    VD_NORMAL,

    ERROR,
    VD_START,
    VD_1Q,
    VD_MID,
    VD_3Q,
    VD_COMPLETE,
    VD_PAUSE,
    VD_RESUME,
    VD_BUFFER_START,
    VD_BUFFER_END,
    VD_VOLUME_CHANGE,
    VD_SKIP,
    ;

    /**
     * Builds a new array in declaration order on each call, so a caller may change it without
     * affecting others.
     */
    public static final AdEventType[] getAll() {
        return new AdEventType[]{
                IMPRESSION,
                CLICK,
                VD_FULLSCREEN,
                VD_NORMAL,
                ERROR,
                VD_START,
                VD_1Q,
                VD_MID,
                VD_3Q,
                VD_COMPLETE,
                VD_PAUSE,
                VD_RESUME,
                VD_BUFFER_START,
                VD_BUFFER_END,
                VD_VOLUME_CHANGE,
                VD_SKIP
        };
    }

    /**
     * Enum.valueOf needs the exact constant name, e.g. "VD_MID"; any other string throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static AdEventType fromName(String getName) {
        return AdEventType.valueOf(AdEventType.class, getName);
    }
}
