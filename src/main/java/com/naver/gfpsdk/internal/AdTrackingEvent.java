/*
 * Enumerates tracking events, each pairing the key string reported through the
 * PlayableMedia.MediaStatus interface with a fixed enabled flag. getKey, getProgress and isEnabled
 * expose the three fields, and fromName and getAll look up or list the constants.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

public enum AdTrackingEvent implements PlayableMedia.MediaStatus {

    /**
     * The second argument becomes trackable and so isEnabled; it is false only for CLICKED,
     * START_ERROR, BOUNCE and PRIV.
     */
    ACK_IMPRESSION("ackImpressions", true),
    CLICKED("clicks", false),
    COMPLETED("completions", true),
    MUTED("mute", true), // 음소거
    ATTACHED("attached", true),
    RENDERED_IMPRESSION("renderedImpressions", true),
    VIEWABLE_IMPRESSION("viewableImpressions", true),
    LOAD_ERROR("loadErrors", true),
    START_ERROR("startErrors", false),
    LAZY_RENDER_MEDIA_FAILED("lazyRenderMediaFailed", true),
    CLOSED("close", true),
    V_IMP_1PX("vimp1px", true),
    V_IMP_100("vimp100", true),
    V_IMP_100P("vimp100p", true),
    BOUNCE("bounce", false),
    PRIV("priv", false),
    ;

    @NonNull
    public final String key;
    /**
     * Not set by the constructor, so it starts false; being a mutable field on an enum constant,
     * one write is seen by every user of that constant.
     */
    public boolean progress;
    public final boolean trackable;

    AdTrackingEvent(@NonNull String key, boolean trackable) {
        this.key = key;
        this.trackable = trackable;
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

    public static AdTrackingEvent fromName(String getName) {
        return AdTrackingEvent.valueOf(AdTrackingEvent.class, getName);
    }

    public static final AdTrackingEvent[] getAll() {
        return new AdTrackingEvent[]{
                ACK_IMPRESSION,
                CLICKED,
                COMPLETED,
                MUTED,
                ATTACHED,
                RENDERED_IMPRESSION,
                VIEWABLE_IMPRESSION,
                LOAD_ERROR,
                START_ERROR,
                LAZY_RENDER_MEDIA_FAILED,
                CLOSED,
                V_IMP_1PX,
                V_IMP_100,
                V_IMP_100P,
                BOUNCE,
                PRIV
        };
    }

}
