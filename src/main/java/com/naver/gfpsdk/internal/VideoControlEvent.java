/*
 * Enumerates video control actions (collapse, expand, resume and pause buttons) as
 * PlayableMedia.MediaStatus values with a key string, a mutable progress flag and an enabled flag.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public enum VideoControlEvent implements PlayableMedia.MediaStatus {
    COLLAPSE("collapse"),
    EXPAND("expand"),
    RESUME_BTN("resumeBtn"),
    PAUSE_BTN("pauseBtn");

    @NonNull
    public final String key;
    /**
     * Starts false and is shared by every user of the constant, since each enum constant exists
     * once.
     */
    public boolean progress;
    public final boolean trackable;

    VideoControlEvent(@NonNull String key) {
        this.key = key;
        // Always true, so isEnabled returns true for all four constants.
        this.trackable = true;
    }

    @Override
    @NonNull
    public String getKey() {
        return key;
    }

    @Override
    public boolean getProgress() {
        return progress;
    }

    @Override
    public boolean isEnabled() {
        return trackable;
    }

    public static VideoControlEvent fromName(String name) {
        return VideoControlEvent.valueOf(VideoControlEvent.class, name);
    }

    public static final VideoControlEvent[] getAll() {
        return new VideoControlEvent[]{
                COLLAPSE,
                EXPAND,
                RESUME_BTN,
                PAUSE_BTN
        };
    }
}
