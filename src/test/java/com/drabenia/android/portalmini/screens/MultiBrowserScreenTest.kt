/*
 * Robolectric tests for the tab switcher and the tab store behind it. Tabs are created straight in
 * the static WebViewQueue, so every case relies on the @After hook to empty it. The first case
 * starts the switcher with an index extra, then checks the page count, the current page,
 * tap-target sizes and the intents the switcher starts. The second case keeps one BrowserActivity
 * alive and drives a real round trip through the switcher and back via newIntent. The third saves
 * tab state, clears the queue and restores it asynchronously, polling the main looper until each
 * step is done.
 */
package com.drabenia.android.portalmini.screens

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.state.WebViewStateListener
import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager
import com.drabenia.android.portalmini.databinding.AddressBarBinding
import com.drabenia.android.portalmini.databinding.PageDialogBinding
import com.drabenia.android.portalmini.databinding.ImageButtonBinding
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import com.drabenia.android.portalmini.presentation.view.BrowserPageFragment
import com.drabenia.android.portalmini.presentation.view.MultiBrowserActivity
import com.drabenia.android.portalmini.presentation.view.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The tab switcher, opened the way the browser opens it (the active tab's index). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MultiBrowserScreenTest {
    /**
     * WebViewQueue is static and outlives each activity; without this clear, the tabs of one case
     * would add to the next case's page count.
     */
    @After fun closeTabs() = WebViewQueue.clearAll()

    @Test fun showsOnePageATabAndOpensThePickedTabOrANewSearch() {
        val app = RuntimeEnvironment.getApplication()
        // Two tabs with different URLs give the pager two pages, so index 1 is the second tab.
        WebViewQueue.createView(app).loadUrl("http://127.0.0.1:8090/a")
        WebViewQueue.createView(app).loadUrl("http://127.0.0.1:8090/b")
        // The index extra of 1 is what the currentItem assertion below expects.
        val intent = Intent(app, MultiBrowserActivity::class.java).putExtra("multi_browser_index", 1)
        val tabs = Robolectric.buildActivity(MultiBrowserActivity::class.java, intent).setup().get()
        // Idling runs the posted work that fills the pager and attaches its fragments before any
        // binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The content view's first child is the data-bound root; getBinding returns null for a
        // view not inflated through data binding, so the !! fails the case early.
        val screen = DataBindingUtil.getBinding<PageDialogBinding>(tabs.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals(2, screen.pager.adapter!!.count)
        assertEquals(1, screen.pager.currentItem)
        // Each page fragment has its own close button, and only the page on screen shows it;
        // single() throws on zero or several matches, so this also checks that exactly one is
        // visible.
        val close = tabs.supportFragmentManager.fragments.filterIsInstance<BrowserPageFragment>()
            .map { DataBindingUtil.getBinding<ImageButtonBinding>(it.requireView())!!.button }.single { it.visibility == View.VISIBLE } // the shown page's
        // Each view passed in must lie inside the 1080x1920 screen and be at least finger size
        // each way; the PNG is saved as tabs.png.
        onScreen(tabs, "tabs", screen.headLayout.getChildAt(0), screen.closeText.parent as View, close) // new tab, close all

        // The view model is called directly instead of clicking; the intent it starts must be
        // SearchActivity with newtab set to true.
        tabs.viewModel.fireBack() // the new-tab button
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so the later read sees only the
        // intent from the tab tap.
        val search = shadowOf(tabs).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(true, search.getBooleanExtra("newtab", false))

        // first() takes the first page fragment the manager holds; the started intent must still
        // carry index 1, the tab the switcher opened on.
        val page = tabs.supportFragmentManager.fragments.filterIsInstance<BrowserPageFragment>().first()
        DataBindingUtil.getBinding<ImageButtonBinding>(page.requireView())!!.imageSource.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(tabs).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // The -1 default tells a missing extra apart from index 0.
        assertEquals(1, browser.getIntExtra("portal_to_browser_activity_index", -1))
    }

    @Test fun thePickedTabShowsItsOwnPageAndAddressAlsoWhenItIsTheOnlyOne() {
        val app = RuntimeEnvironment.getApplication()
        // Every page intent asks for a new window; the final pick(0) expects the first URL again,
        // which needs the second URL to live in a tab of its own.
        fun page(url: String) = Intent(app, BrowserActivity::class.java)
            .putExtra("portal_to_browser_activity_url", url).putExtra("portal_to_browser_activity_new_window", true)
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, page("http://127.0.0.1:8090/a")).setup()
        val browser = controller.get()
        // pick opens the switcher from the browser's tab count, stops the browser under it, moves
        // the pager to index, taps the page, then brings the browser back with the switcher's
        // intent.
        fun pick(index: Int) {
            DataBindingUtil.getBinding<AddressBarBinding>(browser.binding.addressBar.getChildAt(0))!!.navigationLayout.performClick() // the tab count
            // The intent the tab-count click started is passed straight to Robolectric to build
            // the switcher.
            val tabs = Robolectric.buildActivity(MultiBrowserActivity::class.java, shadowOf(browser).nextStartedActivity).setup().get()
            // Pausing and stopping the browser while the switcher is on top follows the lifecycle
            // of an activity that is covered.
            controller.pause().stop() // under the tab list
            // Setting currentItem directly takes the place of a swipe.
            DataBindingUtil.getBinding<PageDialogBinding>(tabs.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!.pager.currentItem = index // swiped to
            val page = tabs.supportFragmentManager.fragments.filterIsInstance<BrowserPageFragment>().first()
            DataBindingUtil.getBinding<ImageButtonBinding>(page.requireView())!!.imageSource.performClick()
            // The switcher's intent is delivered between restart and resume, the order in which
            // Android returns a stopped activity that receives a new intent.
            controller.restart().newIntent(shadowOf(tabs).nextStartedActivity).resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun shows(url: String) {
            // Three checks must all pass: the active web view last loaded the URL, that same view
            // is the one attached in webviewLayout, and the address bar's view model holds the
            // URL.
            assertEquals(url, shadowOf(WebViewQueue.getActiveView()).lastLoadedUrl)
            assertEquals(WebViewQueue.getActiveView(), browser.binding.webviewLayout.getChildAt(0))
            assertEquals(url, browser.addressBarViewModel.url.value)
        }
        // With a single tab, index 0 picks the tab that is already current.
        pick(0) // the only tab
        shows("http://127.0.0.1:8090/a")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // tabs are told apart by their start time
        // The browser is resumed here, so the second page arrives through newIntent alone.
        controller.newIntent(page("http://127.0.0.1:8090/b"))
        shadowOf(Looper.getMainLooper()).idle()
        shows("http://127.0.0.1:8090/b")
        // Index 0 is now the first of two tabs, whose URL is the first one loaded.
        pick(0)
        shows("http://127.0.0.1:8090/a")
    }

    @Test fun theTabsAfterABlankOneAreBackAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        // The blank tab sits before the loaded one, so the saved state has to carry the tab after
        // it.
        WebViewQueue.createView(app) // a new tab that has loaded nothing yet
        WebViewQueue.createView(app).loadUrl("http://127.0.0.1:8090/b")
        var saved = false
        // Saving runs asynchronously and reports through onStateChanged, which sets the flag that
        // await polls.
        WebViewStateManager.saveTabStates(object : WebViewStateListener { override fun onStateChanged() { saved = true } })
        // await polls for up to 10 seconds, idling the main looper each round so posted callbacks
        // run and sleeping briefly for background threads; on timeout the final assertion fails.
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(true, done())
        }
        await { saved }
        // Emptying the queue first means every tab counted afterwards came from the restore.
        WebViewQueue.clearAll()
        WebViewStateManager.restoreTabsAsync(app) // as the app's start does
        // Only one tab is expected back: the loaded one, not the blank one.
        await { WebViewQueue.size() == 1 }
        // The restored view's saved state must hold the loaded URL.
        assertEquals("http://127.0.0.1:8090/b", WebViewQueue.viewIterator().next().state!!.url)
    }
}
