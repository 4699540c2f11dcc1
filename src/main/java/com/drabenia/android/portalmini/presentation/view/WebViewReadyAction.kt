/*
 * Brings a WebView to the front once its state changes. The WebView is looked up by seq in
 * WebViewQueue.
 */
package com.drabenia.android.portalmini.presentation.view

import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.state.WebViewStateListener

/**
 * 상태가 바뀐 WebView 로 화면을 전환하는 Listener
 */
class WebViewReadyAction(private val seq: Long, private val activity: BrowserActivity) : WebViewStateListener {
    override fun onStateChanged() {
        val webView = WebViewQueue.findViewById(seq)
        // If no WebView matches seq, nothing happens. Otherwise the switcher is keyed by the
        // view's creation time, and force = true is passed.
        if (webView != null) activity.getWebViewSwitcher().switchWebView(webView.getCreatedTime(), force = true)
    }
}
