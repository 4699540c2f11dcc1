package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.webview.WebViewBridge

internal class AdMuteJsBridge : WebViewBridge() {

    /**
     * Matches the URL scheme used by the injected listeners below, so the navigations they trigger
     * carry this prefix.
     */
    override val prefix: String = "gladAdMute"

    /**
     * Call this once the bridge has a web view, because each script is injected only if attached.
     */
    fun registerEventListeners() {
        injectJavascriptIfAttached(
            """
                getAdMuteController().addEventListener('AD_MUTE_COMPLETED', () => {
                    window.location = 'gladAdMute://adMuteCompleted';});
            """.trimIndent()
        )
        injectJavascriptIfAttached(
            """
                getAdMuteController().addEventListener('TOUCH_STARTED', () => {
                    window.location = 'gladAdMute://touchStarted';});
            """.trimIndent()
        )
        injectJavascriptIfAttached(
            """
                getAdMuteController().addEventListener('TOUCH_ENDED', () => {
                    window.location = 'gladAdMute://touchEnded';});
            """.trimIndent()
        )
    }

    fun setAdTheme(theme: String) {
        // The theme is placed inside single quotes in the script, so it must not contain a single
        // quote.
        injectJavascriptIfAttached("setAdTheme('${theme}');")
    }
}
