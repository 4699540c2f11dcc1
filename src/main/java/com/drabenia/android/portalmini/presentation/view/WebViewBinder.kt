/*
 * Connects a BrowserWebView to a WebViewCallback. Construction installs the JS dialog handler on
 * the chrome client, then registers lifecycle-bound observers. These forward progress, loading
 * visibility, page URL changes, login and app requests, and page-finished events to the callback.
 * The context must be a LifecycleOwner, because the observers are tied to its lifecycle. The
 * navigation methods delegate directly to the WebView. observeViewModels separately adds no-op
 * observeForever observers to the WebView's LiveData.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebChromeClient
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView

/**
 * BrowserWebView의 LiveData를 관찰해 결과를 콜백으로 전달하고,
 * 로드/뒤로가기/새로고침/중지 동작을 WebView에 위임합니다.
 */
class WebViewBinder(
    private val context: Context,
    private val webView: BrowserWebView,
    private val jsDialogCallback: BrowserWebChromeClient.JsDialogHandler,
    private val callback: WebViewCallback
) {
    /**
     * WebView 이벤트 콜백 인터페이스.
     */
    interface WebViewCallback {
        /**
         * Fired on each pageUrl emission; the URL itself is not passed on.
         */
        fun onLocationChanged()
        fun onProgressChanged(progress: Int)
        fun onFlagChanged(flag: Boolean)
        fun onLoadFinished()
        /**
         * code is a fixed string chosen per source: "setting_help_web_logout_url" for
         * loginRequested, "setting_help_web_dialog_user" for appRequested.
         */
        fun onDialogRequested(flag: Boolean, code: String)
    }

    init {
        attachJsDialogCallback()
        bindObservers()
    }

    private fun attachJsDialogCallback() {
        webView.chromeClient.setJsDialogHandler(jsDialogCallback)
    }

    /**
     * WebView의 각 LiveData에 빈 옵저버를 연결합니다.
     */
    private fun observeWebView(webView: BrowserWebView) {
        // observeForever keeps each LiveData active regardless of any lifecycle. The empty lambdas
        // ignore every value, and nothing in this class removes them.
        webView.chromeClient.progressLive.observeForever { }
        webView.chromeClient.loadingVisibleLive.observeForever { }
        webView.chromeClient.newWindowLive.observeForever { }
        webView.chromeClient.fileChooserPendingLive.observeForever { }
        webView.viewClient.pageUrl.observeForever { }
        webView.viewClient.intentUrl.observeForever { }
        webView.viewClient.renderProcessGone.observeForever { }
        webView.viewClient.pageUrl.observeForever { }
        webView.viewClient.loginRequested.observeForever { }
        webView.viewClient.pageFinished.observeForever { }
        webView.viewClient.mailFlag.observeForever { }
        webView.visibleFScroll.observeForever { }
    }

    /**
     * WebView의 LiveData를 관찰하고 결과를 콜백으로 전달합니다.
     */
    private fun bindObservers() {
        // The cast throws ClassCastException when the binder is built with a non-LifecycleOwner
        // context such as the application context. These observers stop when that owner is
        // destroyed.
        val context = this.context as LifecycleOwner

        webView.chromeClient.progressLive.observe(context) { progress ->
            callback.onProgressChanged(progress)
        }

        webView.chromeClient.loadingVisibleLive.observe(context) { flag ->
            callback.onFlagChanged(flag)
        }

        webView.viewClient.pageUrl.observe(context) { url ->
            callback.onLocationChanged()
        }

        webView.viewClient.loginRequested.observe(context) { flag ->
            callback.onDialogRequested(flag, "setting_help_web_logout_url")
        }

        webView.viewClient.appRequested.observe(context) { flag ->
            callback.onDialogRequested(flag, "setting_help_web_dialog_user")
        }

        // The emitted flag is ignored; every emission counts as a finished load.
        webView.viewClient.pageFinished.observe(context) { flag ->
            callback.onLoadFinished()
        }
    }

    /**
     * WebView에 URL을 로드합니다.
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * WebView를 뒤로 갑니다.
     */
    fun goBack(): Boolean {
        // Returns whether a back step happened, so the caller can handle back itself when the
        // history is empty.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * WebView를 새로고침합니다.
     */
    fun reload() {
        webView.reload()
    }

    /**
     * WebView 로딩을 중지합니다.
     */
    fun stopLoading() {
        webView.stopLoading()
    }

    /**
     * WebView의 LiveData에 빈 옵저버를 연결합니다.
     */
    fun observeViewModels() {
        // Must be called explicitly; each call adds another full set of forever observers.
        observeWebView(webView)
    }
}
