/*
 * Persists the open web view tabs as one Bundle journal and rebuilds them from it. saveTabStates
 * walks WebViewQueue on the main thread and packs each tab under the keys "0", "1", "2" and so on.
 * It then marshals the Bundle into a Parcel and hands the bytes to FileUseCase on the IO
 * dispatcher. Two restore paths read those bytes back, walk the keys from "0" and create each view
 * through WebViewQueue on the UI thread: one blocks a background thread per tab, the other
 * suspends a coroutine. restoreHistory later applies a tab's saved history to its view.
 */
package com.drabenia.android.portalmini.components.webview.state

import android.app.Activity
import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

object WebViewStateManager : KoinComponent {

    /**
     * Holds what is needed to recreate one tab. The companion keys are shared by packTabState and
     * restoreTab, so renaming one side alone makes saved journals unreadable.
     */
    class TabState(
        var createdTime: Long,
        var title: String,
        var url: String,
        var historyBundle: Bundle?,
    ) {
        companion object {
            const val KEY_CREATED_TIME = "created_time"
            const val KEY_TITLE = "title"
            const val KEY_URL = "url"
            const val KEY_HISTORY_BUNDLE = "history_bundle"
        }
    }

    // The root scope is resolved eagerly; the use case itself is fetched lazily on first access.
    @OptIn(KoinInternalApi::class)
    private val journalStoreLazy = getKoin().scopeRegistry.rootScope.let { scope ->
        lazy {
            scope.get<FileUseCase>(
                FileUseCase::class,
                null,
                null
            ) as FileUseCase
        }
    }
    /**
     * The first access resolves FileUseCase from the root scope, so the journal calls below
     * trigger that lookup.
     */
    private val journalStore: FileUseCase get() = journalStoreLazy.value

    /**
     * Starts a plain thread and returns at once, so the caller is not blocked while tabs are
     * restored one by one.
     */
    fun restoreTabsWithTimeout(activity: Activity) {
        try {
            thread { restoreTabsOnUiThread(activity) }
        } catch (_: Exception) {
        }
    }

    /**
     * The journal is read on the Default dispatcher, and each tab is created on Main.
     */
    fun restoreTabsAsync(context: Context) {
        try {
            CoroutineScope(Dispatchers.Default).launch {
                var bundle: Bundle? = null
                try {
                    bundle = readJournalBundle()
                } catch (_: BadParcelableException) {
                }

                // A missing, unreadable or badly parcelled journal restores nothing.
                if (bundle == null)
                    return@launch

                try {
                    var key = 0
                    var isNextExist = true
                    var tabState: Bundle? = bundle

                    // The loop stops at the first missing key, unreadable entry or rejected tab.
                    // For example, with keys 0, 1 and 2 where tab 1 has an empty URL, only tab 0
                    // is restored.
                    while (isNextExist && bundle.containsKey(key.toString())) {
                        tabState = try {
                            bundle.getBundle(key.toString())
                        } catch (_: BadParcelableException) {
                            break
                        }

                        if (tabState == null)
                            break

                        // Each tab is awaited before the next key is read, so views are created in
                        // saved order.
                        isNextExist = withContext(Dispatchers.Main) { restoreTab(context, tabState) }
                        key++
                    }
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        } catch (_: ExceptionInInitializerError) {
        }
    }

    /**
     * Applies the saved back/forward list when there is one. Setting onMemory makes the next save
     * read from the live view instead of the cached TabState.
     */
    fun restoreHistory(webView: BrowserWebView, tabState: TabState) {
        val historyBundle = tabState.historyBundle
        if (historyBundle != null)
            webView.restoreState(historyBundle)

        webView.onMemory = true
    }

    /** Saves the tab states whenever the registered web view leaves its window. */
    fun register(webView: android.view.View) {
        webView.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: android.view.View) {}
            override fun onViewDetachedFromWindow(v: android.view.View) = saveTabStates()
        })
    }

    fun saveTabStates(listener: WebViewStateListener? = null) {
        if (WebViewQueue.size() < 0)
            return

        CoroutineScope(Dispatchers.Main).launch {
            try {
                var key = 0
                val bundle = Bundle()

                // Views with onMemory set are snapshotted live. The rest reuse the TabState cached
                // from an earlier save or restore.
                for (webView in WebViewQueue.viewIterator()) {
                    when (webView.onMemory) {
                        true -> {
                            // Falls back to the client's current page URL. A tab with neither URL
                            // is left out of the journal.
                            var url = webView.getOriginalUrl() ?: ""
                            if (url.isEmpty())
                                url = webView.viewClient.pageUrl.value ?: ""

                            if (url.isNotEmpty()) {
                                val historyBundle = Bundle()
                                webView.saveState(historyBundle)

                                val title = webView.getTitle() ?: ""
                                val tabState = TabState(
                                    webView.createdTimeMillis(),
                                    title,
                                    url,
                                    historyBundle
                                )

                                // Besides being stored, the fresh TabState is cached on the view
                                // below, so the tab can still be saved after it stops being in
                                // memory.
                                val bundled = packTabState(tabState)
                                bundle.putBundle(key.toString(), bundled)
                                key++
                                webView.state = tabState
                            }
                        }

                        false -> {
                            val state = webView.state
                            if (state != null) {
                                val bundled = packTabState(state)
                                bundle.putBundle(key.toString(), bundled)
                                key++
                            }
                        }
                    }

                    // The index advances only when an entry was stored, so the keys stay
                    // contiguous.
                }

                // writeJournal swallows its own errors. The listener is therefore skipped only
                // when something before the write throws.
                withContext(Dispatchers.IO) { writeJournal(bundle) }
                listener?.onStateChanged()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Runs off the UI thread. Each tab is posted to the UI thread, and the latch blocks until that
     * tab is done. The await also makes the UI thread's write to nexted visible here before the
     * loop checks it.
     */
    private fun restoreTabsOnUiThread(activity: Activity) {
        val bundle = readJournalBundle() ?: return
        var nexted = true
        var key = 0

        while (nexted) {
            // A missing key ends the restore, just as a rejected tab does.
            val bundled = bundle.getBundle(key++.toString()) ?: return
            val latch = CountDownLatch(1)
            activity.runOnUiThread {
                try {
                    nexted = restoreTab(activity, bundled)
                } finally {
                    latch.countDown()
                }
            }
            latch.await()
        }
    }

    private fun packTabState(tabState: TabState): Bundle {
        val bundled = Bundle()
        bundled.putLong(TabState.KEY_CREATED_TIME, tabState.createdTime)
        bundled.putString(TabState.KEY_TITLE, tabState.title)
        bundled.putString(TabState.KEY_URL, tabState.url)
        bundled.putBundle(TabState.KEY_HISTORY_BUNDLE, tabState.historyBundle)
        return bundled
    }

    /**
     * Any Throwable yields null, so a corrupt journal is treated like an absent one. The data
     * position is rewound because unmarshall leaves it at the end of the bytes.
     */
    private fun readJournalBundle(): Bundle? {
        val parcel = Parcel.obtain()
        try {
            journalStore.readFile("bundle", "webview_state_journal")?.let { bytes ->
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return parcel.readBundle()
            }
            return null
        } catch (_: Throwable) {
            return null
        } finally {
            parcel.recycle()
        }
    }

    /**
     * A tab is rejected when its created time is zero or less, when its URL is empty, or when
     * WebViewQueue returns no view. Returning false stops both restore loops.
     */
    private fun restoreTab(context: Context, bundle: Bundle): Boolean {
        val tabState = TabState(
            bundle.getLong(TabState.KEY_CREATED_TIME),
            bundle.getString(TabState.KEY_TITLE) ?: "",
            bundle.getString(TabState.KEY_URL) ?: "",
            bundle.getBundle(TabState.KEY_HISTORY_BUNDLE)
        )

        if (tabState.createdTime > 0 && tabState.url.isNotEmpty()) {
            val webView = WebViewQueue.createRestoredView(
                context,
                tabState.createdTime,
            )
            webView?.state = tabState
            if (webView != null)
                return true
        }

        return false
    }

    /**
     * Failures to save are ignored, and the parcel is recycled in every case.
     */
    private fun writeJournal(bundle: Bundle) {
        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)

        try { journalStore.saveFile(parcel.marshall(), "bundle", "webview_state_journal") }
        catch (_: Throwable) {}
        finally { parcel.recycle() }
    }
}
