package com.naver.ads.webview

import android.webkit.WebView

/**
 * A script bridge to the page of one web view. [prefix] is the URL scheme the page uses to call
 * back into the app; scripts are injected only while a web view is attached.
 */
abstract class WebViewBridge {

    abstract val prefix: String

    private var webView: WebView? = null

    fun attach(webView: WebView) {
        this.webView = webView
    }

    fun detach() {
        webView = null
    }

    /** True when [scheme] is this bridge's callback scheme. */
    fun handles(scheme: String?): Boolean = prefix.equals(scheme, ignoreCase = true)

    protected fun injectJavascriptIfAttached(script: String) {
        webView?.evaluateJavascript(script, null)
    }
}
