/*
 * Connects one browser WebView at a time to a screen and turns that view's LiveData events into
 * BrowserCallbacks calls. switchWebView picks a view from WebViewQueue, or a clone of it, and
 * makes it current. It then subscribes to the view's chrome-client and view-client streams with
 * the screen context as lifecycle owner. Most events go straight to the callback, but a few are
 * handled here: saving the last URL, loading extracted redirect targets, and removing closed
 * windows. The mutable webView field is the shared state; it stays null until the first
 * switchWebView, and most public methods do nothing while it is null.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.common.utils.hideKeyboard
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebChromeClient
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import java.lang.reflect.Method
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import websync.WebViewSync

/**
 * The context must also be a LifecycleOwner, because every observe and removeObservers call casts
 * it and would throw ClassCastException otherwise. The activity is compared with a view's own
 * context to decide cloning, and the five handlers are set again on every view that switchWebView
 * makes current.
 */
class BrowserWebViewAdapter(
    private val activity: Activity,
    private val context: Context,
    private val callback: BrowserCallbacks,
    private val videoCallback: BrowserWebChromeClient.CustomViewHandler,
    private val geolocationCallback: BrowserWebChromeClient.GeolocationHandler,
    private val blockWindowCallback: BaseWebChromeClient.PopupCallback,
    private val jsDialogCallback: BrowserWebChromeClient.JsDialogHandler,
    private val permissionRequestCallback: BaseWebChromeClient.PermissionCallback
) : KoinComponent {

    /**
     * Koin injects this lazily on first use, which is when a page finishes or a view is switched
     * in; it stores the view's last URL.
     */
    private val browserUseCase: FileUseCase by inject()

    /**
     * Only switchWebView assigns this, so it is null before the first switch.
     */
    private var webView: BrowserWebView? = null

    // 리플렉션으로 호출하는 WebView 숨은 메서드 이름
    private val findIsUpMethodName = "setFindIsUp"

    /**
     * The screen implements this; every LiveData event and back-navigation outcome reaches it
     * through the adapter's private forwarding methods.
     */
    interface BrowserCallbacks {
        fun onProgress(value: Int)
        fun onFinish()
        fun onIconReceived(value: String)
        fun onTitle(value: String)
        fun onBackAvailable()
        fun onPageInfo(url: String, title: String)
        fun onFullscreen(value: Boolean)
        fun onScroll(value: Boolean)
        fun onLoginResult(value: Boolean)
        fun onPermissionFlag(value: Boolean)
        fun onUrlStarted(value: String)
        fun onRequestClose()
        fun onTitleChanged(value: String)
        fun onPageLoaded()
        fun onRedirect(value: String?)
        fun onLinkClicked(value: String)
        fun onOpenNewWindow()
        fun onReload()
        fun onPullRefresh(value: Boolean)
        fun onFindMatches(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean)
        fun onClose()
        fun onLoadingVisibility(value: Boolean)
        fun onMenu(value: Boolean)
        fun callbackSwitchWebView(webViewId: Long, isFromMemory: Boolean = false, isOoah: Boolean = false, isBookmark: Boolean = false)
    }

    /**
     * Registers observeForever observers that ignore their values and are not bound to any
     * lifecycle, so removeObservers(owner) in removeWebViewObservers does not detach them. It runs
     * on the outgoing view during a switch, on removed views, and on the current view in
     * resumeWebView.
     */
    private fun observeWebViewForever(webView: BrowserWebView) {
        webView.run {
            chromeClient.progressLive.observeForever { }
            chromeClient.loadingVisibleLive.observeForever { }
            chromeClient.newWindowLive.observeForever { }
            chromeClient.closedWindowIds.observeForever { }
            chromeClient.flags.observeForever { }
            chromeClient.touchIconUrlLive.observeForever { }
            chromeClient.fileChooserPendingLive.observeForever { }
            viewClient.loadingState.observeForever { }
            viewClient.pageUrl.observeForever { }
            viewClient.pageFinished.observeForever { }
            viewClient.urlToOpen.observeForever { }
            viewClient.externalLinkRequested.observeForever { }
            viewClient.historyUrl.observeForever { }
            viewClient.loginRequested.observeForever { }
            viewClient.appRequested.observeForever { }
            viewClient.openCommand.observeForever { }
            visibleFScroll.observeForever { }
            enablePullToRefresh.observeForever { }
            appLoginConfirm.observeForever { }
        }
    }

    /**
     * Detaches only observers bound to this context, that is, those added by observeWebView; it
     * runs on the previous view before another one becomes current.
     */
    private fun removeWebViewObservers(webView: BrowserWebView) {
        val owner = context as LifecycleOwner
        webView.run {
            chromeClient.progressLive.removeObservers(owner)
            chromeClient.loadingVisibleLive.removeObservers(owner)
            chromeClient.newWindowLive.removeObservers(owner)
            chromeClient.closedWindowIds.removeObservers(owner)
            chromeClient.flags.removeObservers(owner)
            chromeClient.touchIconUrlLive.removeObservers(owner)
            chromeClient.fileChooserPendingLive.removeObservers(owner)
            viewClient.loadingState.removeObservers(owner)
            viewClient.pageUrl.removeObservers(owner)
            viewClient.pageFinished.removeObservers(owner)
            viewClient.renderProcessGone.removeObservers(owner)
            viewClient.visitedUrls.removeObservers(owner)
            viewClient.historyUrl.removeObservers(owner)
            viewClient.urlToOpen.removeObservers(owner)
            viewClient.externalLinkRequested.removeObservers(owner)
            viewClient.loginRequested.removeObservers(owner)
            viewClient.appRequested.removeObservers(owner)
            viewClient.intentUrl.removeObservers(owner)
            viewClient.openCommand.removeObservers(owner)
            viewClient.mailFlag.removeObservers(owner)
            visibleFScroll.removeObservers(owner)
            enablePullToRefresh.removeObservers(owner)
            appLoginConfirm.removeObservers(owner)
        }
    }

    /**
     * Owner-bound observers get values only while the owner is at least started, and are dropped
     * when it is destroyed. Follow the pairings below when tracing a callback (for example,
     * loadingVisibleLive reaches onPermissionFlag). Streams unwrapped with !! throw a
     * NullPointerException if null is posted.
     */
    private fun observeWebView(webView: BrowserWebView) {
        val owner = context as LifecycleOwner
        webView.run {
            chromeClient.progressLive.observe(owner) { callbackProgress(it!!) }
            chromeClient.loadingVisibleLive.observe(owner) { callbackPermission(it!!) }
            chromeClient.newWindowLive.observe(owner) { callbackAdded(it) }
            chromeClient.closedWindowIds.observe(owner) { callbackRemoveWebView(it) }
            chromeClient.flags.observe(owner) { onCloseRequested(it) }
            chromeClient.touchIconUrlLive.observe(owner) { onTitleChanged(it!!) }
            chromeClient.fileChooserPendingLive.observe(owner) { onLoadingChanged(it) }
            viewClient.loadingState.observe(owner) { onFullscreenFlagChanged(it!!) }
            viewClient.pageUrl.observe(owner) { onLoadStarted(it!!) }
            viewClient.pageFinished.observe(owner) { onPageFinished(webView, it) }
            viewClient.renderProcessGone.observe(owner) { onRenderRequested(webView, it) }
            viewClient.visitedUrls.observe(owner) { onReloadRequested(it) }
            viewClient.historyUrl.observe(owner) { onUrlParsed(it) }
            viewClient.urlToOpen.observe(owner) { callbackLinkClicked(it) }
            viewClient.externalLinkRequested.observe(owner) { callbackOpenNewWindow(it) }
            viewClient.loginRequested.observe(owner) { callbackBackAvailable(it) }
            viewClient.appRequested.observe(owner) { callbackOnFinish(it) }
            viewClient.intentUrl.observe(owner) { callbackTitle(it) }
            viewClient.openCommand.observe(owner) { callbackIcon(it) }
            viewClient.mailFlag.observe(owner) { callbackMenu(it) }
            visibleFScroll.observe(owner) { callbackScroll(it!!) }
            enablePullToRefresh.observe(owner) { callbackPullRefresh(it!!) }
            appLoginConfirm.observe(owner) { callbackLogin(it) }
        }
    }


    private fun onLoadingChanged(value: Boolean) {
        callback.onLoadingVisibility(value)
    }

    private fun onLoadStarted(value: String) {
        callback.onUrlStarted(value)
    }

    /**
     * The emitted flag is ignored: the view's current url is saved when it is non-null, then
     * WebViewSync.sync runs whether or not anything was saved.
     */
    private fun onPageFinished(webView: BrowserWebView, value: Boolean) {
        callback.onPageLoaded()
        webView.url?.let {
            browserUseCase.saveLastUrl(it)
        }
        WebViewSync.sync()
    }

    /**
     * Marks the view active in WebViewQueue and passes originalUrl, which may be null, to
     * onRedirect.
     */
    private fun onRenderRequested(webView: BrowserWebView?, value: Boolean) {
        webView?.let {
            Logger.verboseText("", "browser render, originalUrl: ${it.originalUrl}")
            WebViewQueue.activate(it)
            callback.onRedirect(it.originalUrl)
        }
    }

    private fun onReloadRequested(value: String) {
        callback.onReload()
    }

    /**
     * A target that is null or empty is ignored; otherwise it loads into the current webView,
     * which is the one observed unless a switch has happened since.
     */
    private fun onUrlParsed(value: String) {
        val target = UrlUtil.extractRedirectUrl(value)
        if (!target.isNullOrEmpty()) {
            loadUrl(target)
        }
    }

    private fun callbackLinkClicked(value: String) {
        callback.onLinkClicked(value)
    }

    private fun callbackBackAvailable(value: Boolean) {
        callback.onBackAvailable()
    }

    private fun callbackOnFinish(value: Boolean) {
        callback.onFinish()
    }

    private fun callbackProgress(value: Int) {
        callback.onProgress(value)
    }

    private fun callbackOpenNewWindow(value: Boolean) {
        callback.onOpenNewWindow()
    }

    private fun callbackTitle(value: String) {
        callback.onTitle(value)
    }

    private fun callbackIcon(value: String) {
        callback.onIconReceived(value)
    }

    private fun callbackMenu(value: Boolean) {
        callback.onMenu(value)
    }

    private fun callbackScroll(value: Boolean) {
        callback.onScroll(value)
    }

    private fun callbackPullRefresh(value: Boolean) {
        callback.onPullRefresh(value)
    }

    private fun callbackLogin(value: Int?) {
        // 0은 무시
        if (value != 0)
            // Null and any value other than 0 or 1 report false; for example, 2 leads to
            // onLoginResult(false).
            callback.onLoginResult(value == 1)
    }

    private fun callbackPermission(value: Boolean) {
        callback.onPermissionFlag(value)
    }

    /**
     * Only the window id is passed, so isFromMemory, isOoah and isBookmark keep their false
     * defaults.
     */
    private fun callbackAdded(windowId: Long) {
        callback.callbackSwitchWebView(windowId)
    }

    private fun callbackRemoveWebView(windowId: Long) {
        removeWebView(windowId)
    }

    /**
     * A false result means the adapter did nothing: there is no history and no parent window.
     */
    fun handleBackPressed(): Boolean {
        return goBack()
    }

    /**
     * Only the current view's chrome client receives the result; with no current view it is
     * dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        webView?.chromeClient?.onFileChooserResult(requestCode, resultCode, data)
    }

    private fun onFullscreenFlagChanged(value: Boolean) {
        callback.onFullscreen(value)
    }

    private fun onTitleChanged(value: String) {
        callback.onTitleChanged(value)
    }

    private fun onCloseRequested(value: Boolean) {
        callback.onRequestClose()
    }

    /**
     * Results come back through the find listener set in switchWebView, which leads to
     * onFindResult.
     */
    fun findAllMatches(findText: String) {
        webView?.findAllAsync(findText)
    }

    fun findNextMatch(forward: Boolean) {
        webView?.findNext(forward)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Returns an empty string when there is no view or the page has no title.
     */
    fun getTitle(): String {
        return webView?.title ?: ""
    }

    /**
     * Only views flagged onMemory are resumed, each through invokeWebViewMethod by name, followed
     * by a single sync.
     */
    fun resumeAllWebViews() {
        val iterator = WebViewQueue.viewIterator()
        while (iterator.hasNext()) {
            val webView = iterator.next()
            if (webView.onMemory) {
                webView.invokeWebViewMethod("onResume")
            }
        }
        WebViewSync.sync()
    }

    fun clearFindHighlights() {
        webView?.let { view ->
            try {
                // clearMatches runs only while the view is attached; the reflective call below
                // runs either way.
                if (view.isAttachedToWindow) {
                    view.clearMatches()
                }
                // 내부 메서드를 리플렉션으로 호출
                val method: Method =
                    WebView::class.java.getMethod(findIsUpMethodName, Boolean::class.javaPrimitiveType)
                // The method is looked up on WebView with one primitive boolean parameter and
                // invoked with true; any lookup or invocation exception is swallowed, so the step
                // silently does nothing.
                method.invoke(view, true)
            } catch (e: Exception) {
                // 리플렉션 호출 실패는 무시
            }
        }
    }

    fun goBack(): Boolean {
        val currentWebView = webView ?: return false
        // 히스토리의 첫 페이지인 경우 닫히는 webview
        if (currentWebView.canGoBack()) {
            currentWebView.goBack()
            return true
        }
        // A hierarchyParent greater than 0 marks a child window. When it has no back history, it
        // is discarded and the screen is asked to switch to the parent id.
        if (currentWebView.hierarchyParent > 0) {
            val parentWindowId = currentWebView.hierarchyParent
            // No-op forever observers are added before the view leaves the queue.
            observeWebViewForever(currentWebView)
            WebViewQueue.removeView(currentWebView)
            callback.callbackSwitchWebView(parentWindowId)
            return true
        }
        return false
    }

    fun goForward() {
        webView?.let { if (it.canGoForward()) it.goForward() }
    }

    /**
     * Unknown ids do nothing. A top-level window (parent 0 or less) closes the screen; a child
     * window returns to its parent.
     */
    private fun removeWebView(windowId: Long) {
        val currentWebView = WebViewQueue.findViewById(windowId)
        if (currentWebView != null) {
            val parentWindowId = currentWebView.hierarchyParent
            observeWebViewForever(currentWebView)
            WebViewQueue.removeView(currentWebView)
            if (parentWindowId > 0) {
                callback.callbackSwitchWebView(parentWindowId)
            } else {
                callback.onClose()
            }
        }

    }

    /**
     * Nothing is reported while the URL is null; a null title is sent as an empty string.
     */
    fun reportPageInfo() {
        webView?.let {
            val url = it.url
            if (url != null) {
                val title = it.title
                callback.onPageInfo(url, title ?: "")
            }
        }
    }

    /**
     * Requires a current view: the !! throws before the first switchWebView. The flag goes to
     * setDesktopUserAgent.
     */
    fun setScrollEnabled(enabled: Boolean) {
        webView!!.setDesktopUserAgent(enabled)
    }

    fun reloadWebView() {
        webView?.reload()
    }

    /**
     * Sync runs first, then the current view gets no-op forever observers.
     */
    fun resumeWebView() {
        WebViewSync.sync()
        webView?.let {
            observeWebViewForever(it)
        }
    }

    fun stopLoading() {
        webView?.stopLoading()
    }

    /**
     * The same flag drives both the view client's navigation block and the view's dragMode.
     */
    fun setDragEnabled(enabled: Boolean) {
        webView?.let {
            it.viewClient.setNavigationBlockedFlag(enabled)
            it.dragMode = enabled
        }
    }

    fun canGoForward() = webView?.canGoForward() ?: false

    /**
     * Returns the view that actually became current, which may be a clone, so callers should use
     * the return value instead of the argument. The previous view first loses its owner-bound
     * observers and gains forever ones.
     */
    fun switchWebView(webView: BrowserWebView, donotClone: Boolean, refreshOpen: Boolean, bookmark: Boolean): BrowserWebView {
        this.webView?.let {
            removeWebViewObservers(it)
            observeWebViewForever(it)
        }
        val view: BrowserWebView
        // as? binds tighter than !=, so this is true when the view's context is a different
        // Activity, or not an Activity at all (null != activity).
        val otherActivity = webView.context as? Activity != activity
        if (webView.onMemory) {
            // The in-memory checks are made in order: refresh reloads and reuses the view; another
            // activity clones it, passing refreshOpen; refreshOpen reuses it; donotClone clones
            // only a view WebViewQueue reports as inactive; otherwise only a bookmark is cloned.
            // Example: onMemory, same activity, refresh false, refreshOpen false, donotClone
            // false, bookmark true leads to cloneView(activity, webView). Every clone falls back
            // to the original when cloneView returns null.
            view = if (webView.refresh) {
                webView.reload()
                webView
            } else if (otherActivity) {
                WebViewQueue.cloneView(activity, webView, refreshOpen) ?: webView
            } else if (refreshOpen) {
                webView
            } else if (donotClone) {
                if (!WebViewQueue.isActive(webView)) {
                    WebViewQueue.cloneView(activity, webView) ?: webView
                } else {
                    webView
                }
            } else {
                if (bookmark) {
                    WebViewQueue.cloneView(activity, webView) ?: webView
                } else {
                    webView
                }
            }
        } else {
            // A view that is not in memory is always cloned when cloneView can produce one.
            view = WebViewQueue.cloneView(activity, webView) ?: webView
        }

        this.webView = view
        WebViewQueue.activate(view)
        view.setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
            onFindResult(activeMatchOrdinal, numberOfMatches, isDoneCounting)
        }
        observeWebView(view)
        view.url?.let {
            browserUseCase.saveLastUrl(it)
        }
        // Every in-memory view is paused, including this one, before this one alone is resumed, so
        // only the current view is left running.
        pauseAllWebViews()
        view.invokeWebViewMethod("onResume")
        WebViewSync.attach(view)
        // The handlers are installed on every switch, so a clone or reused view always reports to
        // this adapter's handlers.
        view.chromeClient.setCustomViewHandler(videoCallback)
        view.chromeClient.setGeolocationHandler(geolocationCallback)
        view.chromeClient.setPopupCallback(blockWindowCallback)
        view.chromeClient.setJsDialogHandler(jsDialogCallback)
        view.chromeClient.setPermissionCallback(permissionRequestCallback)
        return view
    }

    /**
     * Partial counts are skipped. The third argument becomes numberOfMatches == 0; for example, 0
     * matches sends true and 3 matches sends false.
     */
    private fun onFindResult(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        if (isDoneCounting) {
            callback.onFindMatches(activeMatchOrdinal, numberOfMatches, numberOfMatches == 0)
        }
    }

    /**
     * This mirrors resumeAllWebViews, and switchWebView relies on it before resuming the new view.
     */
    fun pauseAllWebViews() {
        val iterator = WebViewQueue.viewIterator()
        while (iterator.hasNext()) {
            val webView = iterator.next()
            if (webView.onMemory) {
                webView.invokeWebViewMethod("onPause")
            }
        }
        WebViewSync.sync()
    }

    fun getUrl(): String? = webView?.url

    /**
     * Hides the keyboard for the current view using the constructor context; without a view it
     * does nothing.
     */
    fun attachToContext() {
        webView?.let { hideKeyboard(context, it) }
    }

    /**
     * Scrolls the current view to its top-left corner at 0, 0.
     */
    fun scrollToTop() {
        webView?.scrollTo(0, 0)
    }

}
