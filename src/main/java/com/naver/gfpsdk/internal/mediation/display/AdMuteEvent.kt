/*
 * Maps a string sent by the ad-mute page to one of these events, ignoring letter case when
 * matching.
 */
package com.naver.gfpsdk.internal.mediation.display

internal enum class AdMuteEvent(val value: String) {
    AD_MUTE_COMPLETED("adMuteCompleted"),
    TOUCH_STARTED("touchStarted"),
    TOUCH_ENDED("touchEnded"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun find(string: String?): AdMuteEvent {
            for (value in values()) {
                if (value.value.equals(string, true)) {
                    return value
                }
            }
            // Null or unknown input, such as "foo", falls back to NOT_SUPPORTED instead of
            // throwing.
            return NOT_SUPPORTED
        }
    }
}
