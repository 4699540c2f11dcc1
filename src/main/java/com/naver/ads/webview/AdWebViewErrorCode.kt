package com.naver.ads.webview

/** Why an ad web view could not show its ad. */
enum class AdWebViewErrorCode(val message: String) {
    /** The markup or a page of it failed to load. */
    FAILED_TO_LOAD("Failed to load the ad markup."),

    /** No WebView could be created on this device. */
    WEBVIEW_NOT_AVAILABLE("WebView is not available."),

    /** The renderer process of the web view crashed. */
    RENDER_PROCESS_GONE_WITH_CRASH("The WebView render process crashed."),

    /** The renderer process of the web view was killed for another reason (such as memory). */
    RENDER_PROCESS_GONE_UNSPECIFIED("The WebView render process was killed."),
}
