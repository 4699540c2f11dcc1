package com.naver.gfpsdk.internal.mediation.display;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AdEvent {
    /**
     * Same string as Keys.SLOT_INDEX. Extras use it to name the slot that was clicked.
     */
    @NotNull
    String SLOT_INDEX_KEY = Keys.SLOT_INDEX;

    /**
     * Shared Keys instance, so implementers can reach the key names through the interface.
     */
    @NotNull
    Keys KEYS = Keys.INSTANCE;

    @NotNull
    AdEventType getType();

    // 이벤트 발생 시 부가 정보
    @NotNull
    Map<String, String> getExtras();

    /**
     * Ad event type identifiers used by internal GFP ad related behaviors.
     *
     * <p>
     * This enum covers common ad lifecycle events such as click (see {@link #AD_CLICKED}), mute toggle
     * (see {@link #AD_MUTED}), privacy policy click (see {@link #PRIVACY_CLICKED}), and full screen ad
     * lifecycle events (see {@link #FULL_SCREEN_AD_CLOSED}, {@link #FULL_SCREEN_AD_START},
     * {@link #FULL_SCREEN_AD_COMPLETE}).
     * </p>
     */
    enum AdEventType {

        /**
         * The ad was clicked
         */
        AD_CLICKED,

        /**
         * A slot in the ad was clicked
         */
        AD_SLOT_CLICKED,

        /**
         * Ad mute was toggled
         */
        AD_MUTED,

        /**
         * "About privacy policy" was clicked
         */
        PRIVACY_CLICKED,

        /**
         * Common: Full screen ad closed
         */
        FULL_SCREEN_AD_CLOSED,

        /**
         * Common: Full screen ad start(contents)
         */
        FULL_SCREEN_AD_START,

        /**
         * Common: Full screen ad impression(display ad to user)
         */
        FULL_SCREEN_AD_IMPRESSION,
        /**
         * No javadoc. The name places it with the full screen lifecycle events above.
         */
        FULL_SCREEN_AD_COMPLETE,
        MARKUP_AD_LOADED,
        MARKUP_AD_META_CHANGED,
        MARKUP_AD_RESIZED,
        MARKUP_AD_UNLOADED,
        LAZY_RENDER_MEDIA_FAILED
        ,;

        /**
         * Gets all ad event type values.
         *
         * @return All values
         */
        public static AdEventType[] getAll() {
            // Hand-written list in declaration order. A new type must be added here as well as to
            // the enum, or getAll omits it.
            return new AdEventType[]{
                    AD_CLICKED,
                    AD_SLOT_CLICKED,
                    AD_MUTED,
                    PRIVACY_CLICKED,
                    FULL_SCREEN_AD_CLOSED,
                    FULL_SCREEN_AD_START,
                    FULL_SCREEN_AD_IMPRESSION,
                    FULL_SCREEN_AD_COMPLETE,
                    MARKUP_AD_LOADED,
                    MARKUP_AD_META_CHANGED,
                    MARKUP_AD_RESIZED,
                    MARKUP_AD_UNLOADED,
                    LAZY_RENDER_MEDIA_FAILED
            };
        }

        /**
         * Resolves an ad event type from its name.
         *
         * @param name Event type name.
         * @return {@link AdEventType}
         */
        public static AdEventType fromName(String name) {
            // Needs the exact constant name. Unknown names throw IllegalArgumentException, and
            // null throws NullPointerException.
            return AdEventType.valueOf(AdEventType.class, name);
        }
    }

    /**
     * Listener that delivers {@link AdEvent} notifications.
     */
    interface Listener {
        /**
         * Called when an ad event occurs.
         *
         * @param adEvent Triggered event.
         */
        void onAdEvent(@NotNull AdEvent adEvent);
    }

    /**
     * Holds extras key names. The constructor is private, so INSTANCE is the only object.
     */
    final class Keys {
        private Keys() {
            // no instance
        }

        public static final Keys INSTANCE = new Keys();

        /**
         * Slot click key.
         */
        @NotNull
        public static final String SLOT_INDEX = "slotIndex";
    }
}
