/*
 * Keeps the app's browser tabs in one ordered list of up to eight BrowserWebView instances, each
 * identified by its creation time. The selected tab is tracked only as that time in selectedId, so
 * lookups, activation and hierarchy links all compare creation times rather than object identity.
 * Creating a tab when the list is full first evicts the oldest one. Removing a tab unlinks it from
 * other tabs' parent and child links, destroys it and saves the tab states through
 * WebViewStateManager.
 */
package com.drabenia.android.portalmini.components.webview

import android.app.Activity
import android.content.Context
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager

/** Tab collection singleton */
object WebViewQueue {

    /**
     * Clears every link to the removed tab: a child pointing at it gets parent -1, and its time is
     * dropped from any parent's child list.
     */
    private fun detachFromHierarchy(webView: BaseWebView) {
        val mCreateTime = webView.createdTimeMillis()
        views.forEach { view ->
            if (view.hierarchyParent == mCreateTime) {
                view.hierarchyParent = -1
            }
            if (view.hierarchyChildren.contains(mCreateTime)) {
                view.hierarchyChildren.remove(mCreateTime)
            }
        }
    }

    private val views: ArrayList<BrowserWebView>
    private val cursor: MutableIterator<BrowserWebView>
    private var selectedId = -1L
    private var paused = false
    private const val MAX_SIZE = 8

    init {
        views = ArrayList()
        cursor = views.iterator()
    }

    /**
     * Removes the tab with the largest creation time, starting from the last list entry and
     * raising the time whenever another tab is as new or newer. On an empty list it does nothing.
     */
    private fun closeLatest() {
        if (size() < 1) return

        val latestView = getViewAt(size() - 1)  // 가장 마지막 탭
        var time: Long = -1

        if (null != latestView) {
            time = latestView.createdTimeMillis()
            views.forEach { view ->
                if (view.createdTimeMillis() >= time) {
                    time = view.createdTimeMillis()
                }
            }
        }

        // If no last view was found, time stays -1 and findViewById returns null, so nothing is
        // removed.
        val target = findViewById(time)
        if (null != target) {
            removeView(target)
        }
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Only tabs whose current page passes the home-URL check and have history are considered. Each
     * such tab steps back at most once.
     */
    fun goBackFromSpecialPages() {
        for (view in views) {
            val currentUrl = view.url ?: continue
            if (!UrlUtil.isNateHomeUrl(currentUrl) || !view.canGoBack()) continue
            val copyBackForwardList = view.copyBackForwardList()
            // 이전 항목이 홈 URL이 아닐 때만 뒤로 이동
            val currentIndex = copyBackForwardList.currentIndex
            // An index of 0 means the home page is the first history entry, so there is nothing to
            // go back to.
            if (currentIndex >= 1) {
                val prevUrl = copyBackForwardList.getItemAtIndex(currentIndex - 1).url ?: continue
                if (!UrlUtil.isNateHomeUrl(prevUrl)) {
                    view.goBack()
                }
            }
        }
    }

    fun size(): Int {
        return views.size
    }

    fun hasCapacity(): Boolean {
        return size() < MAX_SIZE
    }

    /**
     * The clone keeps the source's createdTime, so selectedId and hierarchy links still match it.
     * It replaces the source in place only when the source is queued. Returns null if any step
     * throws, or when the source has no saved state (a clone would restore nothing): callers then
     * keep the source itself.
     */
    fun cloneView(activity: Activity, webView: BrowserWebView, reloadUrl: Boolean = false): BrowserWebView? {
        return try {
            val tabState = webView.state ?: return null
            val browserWebView = BrowserWebView(activity)
            browserWebView.createdTime = webView.createdTime
            if (tabState != null) {
                WebViewStateManager.restoreHistory(browserWebView, tabState)
                browserWebView.state = tabState
                if (reloadUrl) {
                    browserWebView.loadUrl(tabState.url)
                } else {
                    browserWebView.reload()
                }
            }
            // A source that is not in the list still gets a working clone, but it is neither
            // attached to the activity nor queued.
            val index = indexOf(webView)
            if (index > -1) {
                browserWebView.attachActivity(activity)
                replaceView(index, browserWebView)
            }
            browserWebView
        } catch (e: Exception) {
            null
        }
    }

    fun clearAll() {
        views.clear()
    }

    /**
     * With eight tabs, creating a ninth first removes the oldest one, even if it is the selected
     * tab, so the count stays at eight. A sub view joins the list without becoming the selected
     * tab.
     */
    fun createView(context: Context, isSUB: Boolean = false): BrowserWebView {
        val webView: BrowserWebView
        if (!hasCapacity()) {
            evictStale()
        }
        webView = BrowserWebView(context)
        views.add(webView)
        if (!isSUB) {
            selectedId = webView.createdTimeMillis()
        }
        return webView
    }

    /**
     * The restored tab takes the given creation time but is not selected; the caller decides which
     * tab to activate.
     */
    fun createRestoredView(context: Context, createdTimeMillis: Long): BrowserWebView? {
        return try {
            if (!hasCapacity()) {
                evictStale(false)
            }
            val webView = BrowserWebView(context)
            views.add(webView)
            webView.createdTime = createdTimeMillis
            webView.onMemory = false
            webView
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns -1 when nothing is selected or the selected tab is no longer in the list.
     */
    fun indexOfActive(): Int {
        views.forEachIndexed { index, i ->
            if (i.createdTimeMillis() == selectedId) return index
        }
        return -1
    }

    fun getActiveView(): BrowserWebView? {
        for (webView in views) {
            if (selectedId == webView.createdTimeMillis()) return webView
        }
        return null
    }

    fun indexOf(webView: BrowserWebView): Int {
        return try {
            views.forEachIndexed { index, web ->
                if (webView == web) return index
            }
            return -1
        } catch (e: Exception) {
            -1
        }
    }

    fun getViewAt(i: Int): BrowserWebView? {
        return if (size() <= i || i < 0) {
            null
        } else views[i]
    }

    fun findViewById(time: Long): BrowserWebView? {
        if (time < 0) return null
        for (view in views) {
            if (time == view.createdTimeMillis()) return view
        }
        return null
    }

    val isPaused: Boolean
        get() = paused

    /**
     * Looks at selectedId only, not at whether a matching tab is still queued.
     */
    fun hasActiveView(): Boolean {
        return selectedId > 0
    }

    fun isActive(view: BrowserWebView): Boolean {
        val activeView = getActiveView()
        // Comparing creation times means a clone made by cloneView counts as active too.
        return activeView != null && activeView.createdTime == view.createdTime
    }

    /**
     * The iterator is live on the list, and removing through it skips the hierarchy cleanup,
     * destroy and state save that removeView does.
     */
    fun viewIterator(): MutableIterator<BrowserWebView> {
        return views.iterator()
    }

    fun closeActive() {
        val activeView = getActiveView()
        if (activeView != null) {
            removeView(activeView)
        } else {
            closeLatest()
        }
    }

    /**
     * Every tab is destroyed before the list is cleared, and the selection is reset. The states
     * are then saved with the list empty.
     */
    fun destroyAll() {
        for (i in views.indices.reversed()) {
            views[i].destroy()
        }
        views.clear()
        selectedId = -1L
        WebViewStateManager.saveTabStates()
    }

    /**
     * Removes the tab with the smallest creation time not later than now. For example, with times
     * 100, 200 and 300 and tab 100 selected, keepSelected = true removes 200 and false removes 100. If
     * every candidate is excluded, nothing matches and nothing is removed.
     */
    fun evictStale(keepSelected: Boolean = false) {
        if (size() < 1) return // 탭이 없으면 return

        // Starting from the current time means only tabs created no later than now are candidates;
        // each candidate with a smaller time lowers this bound.
        var createMilliTime = System.currentTimeMillis()

        if (keepSelected) {
            // 선택된 탭 외 삭제
            for (view in views) {
                if (createMilliTime >= view.createdTimeMillis() && view.createdTimeMillis() != selectedId) {
                    createMilliTime = view.createdTimeMillis()
                }
            }
        } else {
            // 가장 오래된 탭 삭제
            for (view in views) {
                if (createMilliTime >= view.createdTimeMillis()) {
                    createMilliTime = view.createdTimeMillis()
                }
            }
        }


        // When every tab was excluded, the bound is still the current time, and no tab is removed
        // unless one has exactly that creation time.
        val staleView = findViewById(createMilliTime)
        if (staleView != null) {
            removeView(staleView)
        }
    }

    /**
     * The view is destroyed and the states are saved even when it is not in the list. The
     * selection is cleared if it pointed at this view's creation time.
     */
    fun removeView(view: BrowserWebView) {
        if (views.contains(view)) {
            detachFromHierarchy(view) // 계층 관계 정리
            views.remove(view)
        }
        if (selectedId == view.createdTimeMillis()) {
            selectedId = -1L
        }
        view.apply { destroy() } // WebView 종료
        WebViewStateManager.saveTabStates()
    }

    /**
     * An out-of-range index is ignored. The replaced view is not destroyed here.
     */
    fun replaceView(i: Int, webView: BrowserWebView) {
        if (size() <= i || i < 0) return
        views[i] = webView
    }

    /** Set Active View */
    fun activate(webView: BrowserWebView) {
        selectedId = webView.createdTimeMillis()
    }
}
