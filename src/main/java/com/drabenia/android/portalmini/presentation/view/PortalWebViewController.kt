/*
 * Connects a PortalWebView to a host's PortalWebCallback. Construction subscribes to the LiveData
 * streams of the view, its chrome client and its view client, turning each into a callback call or
 * a reload. It then sets the popup, JS dialog and permission callbacks, registers the view with
 * WebViewStateManager and attaches a render-process client. The remaining methods are thin
 * commands on the web view. Page finish, pause, resume and destroy also save tab states, and
 * destroy releases the client's disposables before destroying the view.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.webkit.WebView

import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient

import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.portal.PortalWebChromeClient
import com.drabenia.android.portalmini.components.webview.portal.PortalWebView

import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager

/**
 * Portal WebView 제어를 담당하는 헬퍼 클래스입니다.
 */
class PortalWebViewController(
    private val context: Context,
    private val webView: PortalWebView,
    private val callback: PortalWebCallback,
    private val blockWindowCallback: BaseWebChromeClient.PopupCallback,
    private val jsDialogCallback: PortalWebChromeClient.JsAlertCallback,
    private val permissionRequestCallback: BaseWebChromeClient.PermissionCallback,
) {

    /**
     * Portal WebView의 각종 이벤트를 수신하는 콜백 인터페이스입니다.
     */
    interface PortalWebCallback {
        fun onProgressChanged(progress: Int)
        fun onFullscreenChanged(isFullscreen: Boolean)
        fun onClose()
        fun onTitleChanged(title: String)
        fun onRefreshStarted()
        fun onPullRefreshEnabledChanged(enabled: Boolean)
        fun onUrlChanged(url: String)
        fun onUrlAccessed(url: String)
        fun onPageFinished(success: Boolean)
        fun onScrollEnd()
        fun onCanGoBackChanged(canGoBack: Boolean)
        fun onReloadRequested()
        fun callbackBrowserActivity(url: String, flag: Boolean = false, isOnload: Boolean = false)
        fun onLoadError(errorCode: Int)
        fun onLoadingChanged(isLoading: Boolean)
        fun isNavigationBlocked(): Boolean
        fun onOpenCommand(url: String)
    }

    /**
     * Kills the web view's renderer when it stops responding; a renderer that becomes responsive
     * again needs no action.
     */
    private class RenderProcessCallback : WebViewRenderProcessClient() {

        override fun onRenderProcessResponsive(view: WebView, detail: WebViewRenderProcess?) {
        }

        override fun onRenderProcessUnresponsive(view: WebView, detail: WebViewRenderProcess?) {
            Logger.verboseText("", "Portal  ***   WebViewCompat onRenderProcessUnresponsive")
            detail?.terminate()
        }
    }

    /**
     * Runs on construction, so event forwarding and the client callbacks are active as soon as the
     * controller exists.
     */
    init {
        observeLiveData()
        setupWebView()
    }

    private fun observeLiveData() {
        // The context must also be a LifecycleOwner, otherwise this cast throws; as with any
        // LiveData observer, the subscriptions stop with that owner's lifecycle.
        val owner = context as LifecycleOwner
        webView.chromeClient.progressLive.observe(owner) { callback.onProgressChanged(it) }
        webView.chromeClient.loadingVisibleLive.observe(owner) { callback.onLoadingChanged(it) }
        webView.viewClient.pageFinished.observe(owner) {
            callback.onPageFinished(it)
            WebViewStateManager.saveTabStates()
        }
        // Null URLs and null titles are dropped rather than forwarded.
        webView.viewClient.pageUrl.observe(owner) { it?.let(callback::onUrlChanged) }
        // A requested URL stays in this web view only when navigation is not blocked and it is a
        // mail host. Any other URL clears the WebViewQueue and is handed to the browser activity
        // with both flags at their false defaults.
        webView.viewClient.urlEvents.observe(owner) { url ->
            if (!callback.isNavigationBlocked() && UrlUtil.isMailHost(url)) {
                webView.loadUrl(url)
            } else {
                WebViewQueue.clearAll()
                callback.callbackBrowserActivity(url)
            }
        }
        // A lost renderer is answered with reloadPage, which tells the callback before reloading.
        webView.viewClient.renderProcessGone.observe(owner) {
            Logger.verboseText("", "Portal   ***   renderProcessGone $it")
            reloadPage()
        }
        webView.viewClient.pageTitle.observe(owner) { it?.let(callback::onTitleChanged) }
        webView.viewClient.scrollEndLive.observe(owner) { callback.onScrollEnd() }
        // Only a true loading state signals a refresh start.
        webView.viewClient.loadingState.observe(owner) { if (it) callback.onRefreshStarted() }
        webView.viewClient.historyUrl.observe(owner) { callback.onUrlAccessed(it) }
        webView.viewClient.reloadLive.observe(owner) { reloadPage() }
        webView.viewClient.openCommand.observe(owner) { callback.onOpenCommand(it) }
        webView.visibleFScroll.observe(owner) { callback.onCanGoBackChanged(it) }
        webView.enablePullToRefresh.observe(owner) { callback.onPullRefreshEnabledChanged(it) }
    }

    private fun setupWebView() {
        webView.chromeClient.setPopupCallback(blockWindowCallback)
        webView.chromeClient.setJsAlertCallback(jsDialogCallback)
        webView.chromeClient.setPermissionCallback(permissionRequestCallback)

        WebViewStateManager.register(webView)

        // The render process client is installed only where the MULTI_PROCESS feature exists, and
        // a failure there is logged without stopping setup.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROCESS)) {
            try {
                WebViewCompat.setWebViewRenderProcessClient(webView, RenderProcessCallback())
            } catch (e: Exception) {
                Logger.debugText("SampleApp", e.toString())
            }
        }
    }

    fun clearCache() {
        webView.clearCache(true)
    }

    /**
     * One flag drives both the client's navigation block and the view's drag mode.
     */
    fun setDragEnabled(enabled: Boolean) {
        webView.viewClient.setNavigationBlockedFlag(enabled)
        webView.dragMode = enabled
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * A null or empty current URL counts as none.
     */
    fun hasUrl(): Boolean {
        val url = webView.url
        return url != null && url.length > 0
    }

    /**
     * Returns false when there is no history to go back to, so the caller can handle back itself.
     */
    fun goBack(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    fun scrollToTop() {
        webView.scrollTo(0, 0)
    }

    /**
     * Pause and resume both go through invokeWebViewMethod by name and then save tab state.
     */
    fun onPause() {
        webView.invokeWebViewMethod("onPause")
        WebViewStateManager.saveTabStates()
    }

    fun reloadPage() {
        callback.onReloadRequested()
        webView.reload()
    }

    fun onResume() {
        webView.invokeWebViewMethod("onResume")
        WebViewStateManager.saveTabStates()
    }

    fun stopLoading() {
        webView.stopLoading()
    }

    /**
     * WebView와 관련 리소스를 정리합니다.
     */
    fun destroy() {
        // State is saved while the web view is still alive; a WebView must not be used after
        // destroy.
        WebViewStateManager.saveTabStates()
        webView.viewClient.clearDisposable()
        webView.destroy()
    }
}
