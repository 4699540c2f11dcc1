/*
 * Maps a scheme string to a known ad web view scheme, ignoring case, and falls back to
 * NOT_SUPPORTED for null or unknown input.
 */
package com.naver.gfpsdk.internal.mediation.display

enum class AdWebViewScheme(val scheme: String) {
    MRAID("mraid"),
    GFP_TAG("gfptag"),
    GLAD_MEDIATOR("glad"),
    GLAD_AD_MUTE("gladAdMute"),
    DATA_URL("data"),
    NOT_SUPPORTED("");

    companion object {
        @JvmStatic
        fun parse(scheme: String?): AdWebViewScheme {
            return AdWebViewScheme.values().find { it.scheme.equals(scheme, ignoreCase = true) }
                ?: NOT_SUPPORTED
        }
    }
}
