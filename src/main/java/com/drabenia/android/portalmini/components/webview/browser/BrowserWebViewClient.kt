/*
 * Tracks navigation for a browser tab by publishing each requested URL and the committed page URL
 * as live data. SSL errors go to an optional listener, or else to the base client. After each
 * history update, a desktop user agent is switched back off once the page is neither a Google
 * account page nor a Google login shortcut. One second after the last page finishes loading, a
 * screenshot of that view is saved.
 */
package com.drabenia.android.portalmini.components.webview.browser

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.BaseWebViewClient
import livedata.EventLiveData

class BrowserWebViewClient : BaseWebViewClient() {

    private val urlQueue = EventLiveData<String>()

    /** 페이지 이동 시 요청된 URL */
    val visitedUrls: EventLiveData<String> get() = urlQueue

    /**
     * Returning false lets the WebView load the URL itself, after loading is set true and the URL
     * is sent to both pageUrl and visitedUrls.
     */
    override fun shouldOverrideOtherUrl(view: WebView, url: String): Boolean {
        // 로딩 상태와 URL 갱신
        loadingStateMutable.value = true
        pageUrlMutable.value = url
        urlQueue.value = url
        return false
    }

    private var sslErrorListener: SslErrorListener? = null

    fun setSslErrorListener(listener: SslErrorListener?) {
        sslErrorListener = listener
    }

    /**
     * With no listener set, the base client's handling applies.
     */
    override fun handleSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val listener = sslErrorListener
        if (listener != null) {
            listener.onSslError(view, handler, error)
        } else {
            super.handleSslError(view, handler, error)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Reloads leave pageUrl unchanged.
        if (!isReload && url != null) {
            pageUrlMutable.value = url
        }

        // The reset runs on the main thread 30 ms later, after the history update has been passed
        // on to the base client.
        Handler(Looper.getMainLooper()).postDelayed({ resetUserAgentIfNeeded(view, url) }, 30)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    // 변경된 사용자 에이전트를 조건에 맞지 않는 URL에서 되돌림
    private fun resetUserAgentIfNeeded(view: WebView?, url: String?) {
        // The client must only be attached to BrowserWebView instances, or this cast throws.
        val browserWebView = view as BrowserWebView
        when (browserWebView.userAgentChanged) {
            true -> if (url != null) {
                if (!UrlUtil.isGoogleAccountUrl(url) && !UrlUtil.matchesGoogleLogin(url, getShortcuts())) {
                    browserWebView.setDesktopUserAgent(false)
                }
            }

            false -> return
        }
    }

    private val messageWhat = 100
    private val pageFinishHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == messageWhat) {
                (msg.obj as BrowserWebView).saveDrawingCacheScreenshot()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Dropping any pending screenshot message makes the screenshot run only once per burst:
        // pages finishing at 0 ms and 600 ms give one screenshot at 1600 ms.
        pageFinishHandler.removeMessages(messageWhat)

        val msg = Message()
        msg.what = messageWhat
        msg.obj = view
        pageFinishHandler.sendMessageDelayed(msg, 1 * 1000L)

    }

    interface SslErrorListener {
        fun onSslError(view: WebView, handler: SslErrorHandler, error: SslError)
    }
}
