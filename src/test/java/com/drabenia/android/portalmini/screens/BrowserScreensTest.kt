/*
 * Tests BrowserActivity as the portal opens it, with one URL in a new window, and the screens it
 * hands off to. Each test builds the activity through open(), which also idles the main looper. It
 * then drives the bottom bar, address bar, menu popup, find bar or the page's web view through
 * their bindings. Results are checked through started intents, toasts, dialogs and view state.
 * WebViewQueue keeps its tabs in static state, so closeTabs clears it after every test and open()
 * passes its current size. Two shadows record what Robolectric's own ones drop: RecordingWebView
 * for find steps and stops, and FailedDownloadListed for a download list holding one failed entry.
 */
package com.drabenia.android.portalmini.screens

import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Looper
import android.content.pm.ShortcutManager
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.databinding.AddressBarBinding
import com.drabenia.android.portalmini.databinding.BookmarkListBinding
import com.drabenia.android.portalmini.databinding.BottomBarBinding
import com.drabenia.android.portalmini.databinding.BrowserMenuBinding
import com.drabenia.android.portalmini.databinding.SearchInPageBinding
import com.drabenia.android.portalmini.databinding.HomeIconEditBinding
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.view.AddressBoxActivity
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import com.drabenia.android.portalmini.presentation.view.HistoryActivity
import com.drabenia.android.portalmini.presentation.view.NewBookMarkActivity
import com.drabenia.android.portalmini.presentation.view.SettingAccessibilityActivity
import com.drabenia.android.portalmini.presentation.view.SettingActivity
import com.drabenia.android.portalmini.presentation.view.MultiBrowserActivity
import com.drabenia.auth.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit

/** Robolectric's web view, also keeping the find steps and stops that its own shadow drops. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * Holds one entry per findNext call, in call order: true for forward and false for back. The
     * find test compares the whole list.
     */
    val findSteps = mutableListOf<Boolean>()
    /**
     * Counts stopLoading calls on this view; the test reads it through Shadow.extract after the
     * stop button is clicked.
     */
    var stops = 0
    @Implementation protected fun findNext(forward: Boolean) { findSteps += forward }
    @Implementation protected fun stopLoading() { stops++ }
}

/** Robolectric's download manager, still listing an earlier download that failed for lack of space until it is removed. */
@Implements(DownloadManager::class)
class FailedDownloadListed : ShadowDownloadManager() {
    /**
     * The flag is static on the shadow class, so a test must set it before opening the browser.
     * remove clears it, which is what the download test waits for.
     */
    companion object { var listed = true }
    /**
     * Answers every query with the two columns _id and reason. While listed, it returns one row
     * with id 1 and the insufficient-space reason; after remove it returns no rows.
     */
    @Implementation override fun query(query: DownloadManager.Query): Cursor =
        MatrixCursor(arrayOf("_id", "reason")).apply { if (listed) addRow(arrayOf<Any>(1L, DownloadManager.ERROR_INSUFFICIENT_SPACE)) }
    /**
     * Ignores which ids are passed and reports them all removed by returning their count.
     */
    @Implementation override fun remove(vararg ids: Long): Int { listed = false; return ids.size }
}

/** The in-app browser, opened the way the portal opens it (a URL in a new window). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class BrowserScreensTest {
    private val url = "http://127.0.0.1:8090/news/1"

    /**
     * The web_queue_size extra carries the queue's current size, which after closeTabs is that of
     * the empty queue. Idling after setup lets the first load and the bars settle before a test
     * reads them.
     */
    private fun open(): BrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("portal_to_browser_activity_url", url)
            .putExtra("portal_to_browser_activity_new_window", true)
            .putExtra("portal_to_browser_activity_web_queue_size", WebViewQueue.size())
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Clears the shared tab queue, so the next open() starts with its tab at index 0, as the
     * tab-switcher check expects.
     */
    @After fun closeTabs() = WebViewQueue.clearAll()


    @Test fun loadsTheGivenUrlAndOpensTheTabSwitcher() {
        val browser = open()
        // The active view's shadow records the last URL loaded. This shows the intent's URL
        // reached the web view as well as the address bar's view model.
        assertEquals(url, shadowOf(WebViewQueue.getActiveView()).lastLoadedUrl)
        assertEquals(url, browser.addressBarViewModel.url.value)
        with(DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!) {
            onScreen(browser, "browser", bottomBarBack, bottomBarForward, bottomBarRefresh, bottomBarHome, bottomBarHistory, bottomBarShare, bottomBarMenu)
        }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the bar takes one click a second
        // The button bound as bottomBarShare opens the tab switcher. Its intent must name
        // MultiBrowserActivity and carry index 0 for the single tab.
        DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarShare.performClick() // tabs
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = shadowOf(browser).nextStartedActivity
        assertEquals(MultiBrowserActivity::class.java.name, tabs.component!!.className)
        assertEquals(0, tabs.getIntExtra("multi_browser_index", -1))
    }

    @Config(shadows = [RecordingWebView::class])
    @Test fun addressBarOpensTheAddressBoxAndTheTabListReloadsAndStops() {
        val browser = open()
        val bar = DataBindingUtil.getBinding<AddressBarBinding>(browser.binding.addressBar.getChildAt(0))!!
        // Expanding without animation puts the bar in place at once, before its views are checked
        // and clicked.
        browser.binding.appBar.setExpanded(true, false) // opened collapsed; a pull on the page brings it down
        onScreen(browser, "address-bar", bar.textClickLayout, bar.reload, bar.navigationLayout)
        // Each click is checked through the next started intent or a shadow count. The address box
        // must get the current URL as its default text, and the tab count must open the switcher.
        // Reload must add one reload invocation, and stop must add one stopLoading through
        // RecordingWebView.
        bar.textClickLayout.performClick()
        val box = shadowOf(browser).nextStartedActivity
        assertEquals(AddressBoxActivity::class.java.name, box.component!!.className)
        assertEquals(url, box.getStringExtra("addressBoxDefaultURL"))
        bar.navigationLayout.performClick() // the tab count
        assertEquals(MultiBrowserActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
        bar.reload.performClick()
        assertEquals(1, shadowOf(WebViewQueue.getActiveView()).reloadInvocations)
        bar.stop.performClick()
        assertEquals(1, Shadow.extract<RecordingWebView>(WebViewQueue.getActiveView()).stops)
    }

    @Test fun menuShowsThePopupAndCaptureSavesTheScreen() {
        val browser = open()
        DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)

        val menu = DataBindingUtil.getBinding<BrowserMenuBinding>((popup.contentView as android.view.ViewGroup).getChildAt(0))!!
        menu.captureLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Capture asks through a list dialog. The saved-message toast after a second of looper
        // time shows the chosen capture finished.
        val options = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // The whole window (item 0): a WebView has no size under Robolectric, so the page-only capture
        // that hands the file to CropActivity is proven in CropScreensTest from that intent.
        shadowOf(options).clickOnItem(0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(browser.getString(R.string.screenshot_saved_message), ShadowToast.getTextOfLatestToast())

        // Each row runs its own action: history and settings open their screens, find shows the bar.
        menu.historyLayout.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
        menu.settingLayout.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
        menu.searchLayout.performClick()
        // Find only switches the view model's visibility flag here; the bar itself is checked in
        // the find-in-page test.
        assertTrue(browser.searchInPageViewModel.isSearchVisible())
    }

    @Config(shadows = [RecordingWebView::class])
    @Test fun findInPageShowsTheBarTakesTheKeywordAndStepsThroughMatches() {
        val browser = open()
        val bar = DataBindingUtil.getBinding<SearchInPageBinding>(browser.binding.searchInPage.getChildAt(0))!!
        browser.searchInPageViewModel.setSearchVisible(true) // the menu's find item
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, bar.searchLayout.visibility)
        // Typing goes through the binding into the view model's query, and a non-empty query shows
        // the clear button.
        bar.findInput.setText("news")
        assertEquals("news", browser.searchInPageViewModel.query.value.toString())
        assertEquals(View.VISIBLE, bar.findClearButton.visibility)
        onScreen(browser, "find-bar", bar.findInput, bar.findClearContainer, bar.findPrevButton, bar.findNextButton, bar.findCloseContainer)
        // Two forward steps and then one back must reach the web view as true, true, false in that
        // order, and the bar must stay open while stepping.
        bar.findNextButton.performClick()
        bar.findNextButton.performClick()
        bar.findPrevButton.performClick()
        assertEquals(listOf(true, true, false), Shadow.extract<RecordingWebView>(WebViewQueue.getActiveView()).findSteps)
        assertEquals(View.VISIBLE, bar.searchLayout.visibility)
        // Clearing the flag hides the bar once the looper has run the binding update.
        browser.searchInPageViewModel.setSearchVisible(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.searchLayout.visibility)
    }

    /** A download that failed earlier is cleared from the download list, so a later download from the page starts. */
    @Config(shadows = [FailedDownloadListed::class])
    @Test fun aDownloadStartsAfterAnEarlierOneFailed() {
        // Reset here because the companion flag keeps whatever value an earlier test left.
        FailedDownloadListed.listed = true
        val browser = open()
        val page = shadowOf(WebViewQueue.getActiveView()).downloadListener
        // Calls the page's download listener as WebView would, with a content length of 100 bytes.
        // The first call meets the failed entry, which must be removed. The second call must then
        // start a download and show the download_started toast.
        val download = { page.onDownloadStart("$url/report.pdf", null, "attachment; filename=\"report.pdf\"", "application/pdf", 100L) }
        download()
        SignIn.await("the failed download is cleared") { !FailedDownloadListed.listed }
        download()
        SignIn.await("the download starts") { ShadowToast.getTextOfLatestToast() == browser.getString(R.string.download_started) }
    }

    /** Signed out, the bookmark button logs in first; the login goes on to save the page. */
    @Test fun bookmarkButtonLogsInSavesThePageAndShowsTheSnackbar() {
        // Starts from SignedIn.start, as the other signed-out tests do. After the bottomBarHistory
        // click, throughLoginScreen completes the login, and the snackbar's second text must be
        // the saved message.
        SignedIn.start(RuntimeEnvironment.getApplication())
        portalServer().use { server ->
            val browser = open()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the bar takes one click a second
            DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarHistory.performClick()
            SignedIn.throughLoginScreen(browser)
            val shown = { browser.binding.bookmarkSnackBarLayout.findViewById<TextView>(R.id.snackbar_second_text) }
            SignIn.await("bookmark snackbar") { shown() != null }
            assertEquals(browser.getString(R.string.complete_bookmark_save_message), shown()!!.text.toString())
            // A new bookmark list is opened and the test awaits a first row with the page's URL,
            // which shows the page was saved on the server and not only reported.
            val list = Robolectric.buildActivity(NewBookMarkActivity::class.java).setup().get()
            val listed = DataBindingUtil.getBinding<BookmarkListBinding>(list.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
            SignIn.await("the stand-in lists the page") { listed.viewModel?.getBookmarkAt(0)?.bookMarkUrl == url }
        }
    }

    /** Signed out, the menu's Bookmarks row logs in first; the login goes on to the bookmark list. */
    @Test fun menuBookmarksRowLogsInAndOpensTheList() {
        SignedIn.start(RuntimeEnvironment.getApplication())
        val browser = open()
        DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        DataBindingUtil.getBinding<BrowserMenuBinding>((popup.contentView as android.view.ViewGroup).getChildAt(0))!!.bookmarkLayout.performClick()
        SignedIn.throughLoginScreen(browser)
        // After login the browser must start NewBookMarkActivity itself; nothing else is clicked
        // between the login and this check.
        assertEquals(NewBookMarkActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
    }

    @Test fun addToHomeNamesAndPinsAShortcutToThePage() {
        val browser = open()
        DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        DataBindingUtil.getBinding<BrowserMenuBinding>((popup.contentView as android.view.ViewGroup).getChildAt(0))!!.addHomeLayout.performClick()
        // One second of looper time lets the name dialog open. Confirming with a typed name must
        // pin exactly one shortcut with that label, whose intent data is the page URL, and close
        // the dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val editor = ShadowDialog.getLatestDialog()
        assertTrue(editor.isShowing)
        val form = DataBindingUtil.getBinding<HomeIconEditBinding>(editor.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.homeIconEdit.setText("My news")
        form.homeIconBtnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pinned = browser.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("My news"), pinned.map { it.shortLabel.toString() })
        assertEquals(url, pinned[0].intent!!.dataString)
        assertTrue(!editor.isShowing)
    }

    /** The text size tapped on the accessibility slider, above the default, is the size of a tab opened after it. */
    @Test fun aTabOpensAtTheTextSizeSet() {
        val screen = Robolectric.buildActivity(SettingAccessibilityActivity::class.java).setup().get()
        val bar = screen.findViewById<SeekBar>(R.id.textSizeSeekBar)
        onScreen(screen, "text-size", bar)
        // Taps three quarters of the way along the track between the paddings. For example,
        // padding of 20 on each side of a 440 px bar gives x = 20 + 400 × 0.75 = 320. The down and
        // up events at that x must leave progress at 150, and a tab opened afterwards must carry
        // that value as its textZoom.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.75f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 10f, 0)) }
        assertEquals(150, bar.progress)
        open()
        assertEquals(150, WebViewQueue.getActiveView()!!.settings.textZoom)
    }

    /** Going back in a tab's history turns its forward button on. */
    @Test fun theForwardButtonFollowsTheTabsHistory() {
        val browser = open()
        val forward = DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!.bottomBarForward
        val web = WebViewQueue.getActiveView()!!
        // Two history entries followed by goBack leave one entry ahead. The shadow runs no page
        // callbacks, so onPageFinished is called by hand for the browser to update the forward
        // button.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url/2")
        web.goBack()
        shadowOf(web).webViewClient.onPageFinished(web, url)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(forward.isEnabled)
    }

    /** The dark theme chosen in the dark-mode setting: the browser's bottom bar opens dark. */
    @Test fun theBottomBarOpensInTheStoredDarkMode() {
        // The setting comes from the global Koin container, so it is read first and written back
        // in finally, which keeps the change from reaching later tests.
        val theme = GlobalContext.get().get<SettingUseCase>()
        val before = theme.getDarkModeMenu()
        try {
            theme.setDarkModeMenu(2)
            val browser = open()
            // The stored mode must show in the bottom bar's view model and in the bar's
            // background, which must be the dark color resource.
            assertEquals(true, browser.bottomBarViewModel.darkMode.value)
            val bar = DataBindingUtil.getBinding<BottomBarBinding>(browser.binding.bottomBar.getChildAt(0))!!
            assertEquals(browser.getColor(R.color.bottomBarBackgroundDark), (bar.bottomBtnLayout.background as ColorDrawable).color)
        } finally {
            theme.setDarkModeMenu(before)
        }
    }
}
