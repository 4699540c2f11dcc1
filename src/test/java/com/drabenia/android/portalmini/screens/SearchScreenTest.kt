/*
 * Robolectric cases for the search screen and the keyword history behind it. The history is
 * written through SearchHistoryRepository, and the screen is read through its data binding.
 * Asynchronous loads are awaited with SignIn.await. Cases that need saves to finish at once swap
 * RxJava's IO scheduler for trampoline. The @After hook clears the history and resets the Rx
 * plugins, so each case starts empty and on the normal scheduler. The cases cover saved keywords,
 * submitting to the portal, suggestions, saving from a portal search URL, reordering and deleting
 * rows, and a full history.
 */
package com.drabenia.android.portalmini.screens

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.components.webview.portal.PortalWebViewClient
import com.drabenia.android.portalmini.data.repository.SearchHistoryRepository
import com.drabenia.android.portalmini.data.source.db.SearchHistoryDataSourceImpl
import com.drabenia.android.portalmini.databinding.ResultLineBinding
import com.drabenia.android.portalmini.databinding.SearchPageBinding
import com.drabenia.android.portalmini.presentation.view.BookmarkItemAdapter
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.presentation.view.SearchActivity
import com.drabenia.auth.SignIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The search box, opened the way the tab switcher opens it for a new tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class SearchScreenTest {
    /**
     * Clears the keywords each case saved and undoes any IO scheduler swap, so that neither
     * carries into the next case.
     */
    @After fun forgetKeywords() { SearchHistoryRepository(SearchHistoryDataSourceImpl(RuntimeEnvironment.getApplication())).clearAll(); RxJavaPlugins.reset() }

    @Test fun showsSavedKeywordsAndSubmitsTheTypedOneToThePortal() {
        val app = RuntimeEnvironment.getApplication()
        // blockingGet waits until the keyword is written, so the screen finds it when it loads.
        SearchHistoryRepository(SearchHistoryDataSourceImpl(app)).updateEntry("weather", 0).blockingGet()
        val intent = Intent(app, SearchActivity::class.java).putExtra("from", "RTKeywordRow").putExtra("newtab", true)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val screen = DataBindingUtil.getBinding<SearchPageBinding>(search.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The history loads asynchronously; the wait ends once the single saved row is shown.
        SignIn.await("search history") { screen.historyList.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, screen.historyLayout.visibility)

        // Each view passed must be inside the phone screen and at least finger size.
        onScreen(search, "search", screen.searchEditText, screen.searchSubmitBtn, screen.searchCancelBtn, screen.historyDeleteAll)
        // Reusing the name search overwrites the first PNG; this checks the first row's own delete
        // button.
        onScreen(search, "search", DataBindingUtil.getBinding<ResultLineBinding>(screen.historyList.getChildAt(0))!!.resultLineListDelete) // the row's
        screen.searchEditText.setText("news")
        // Typing shows the clear-text button, which is checked on a separate screenshot.
        onScreen(search, "search-typed", screen.searchTextDelBtn)
        screen.searchSubmitBtn.performClick()
        // The start may be recorded on the activity or on the application, so both are read.
        val portal = shadowOf(search).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Portal::class.java.name, portal.component!!.className)
        assertEquals("news", portal.getStringExtra("keyword"))
        // The newtab flag given to the search screen must be passed on to Portal.
        assertEquals(true, portal.getBooleanExtra("newtab", false))
    }

    @Test fun typingListsTheSuggestServiceEntriesAndABlankBoxAsksNothing() {
        val app = RuntimeEnvironment.getApplication()
        // The suggestions come from the server that portalServer() starts for the length of this
        // block.
        portalServer().use {
            val intent = Intent(app, SearchActivity::class.java).putExtra("from", "RTKeywordRow").putExtra("newtab", true)
            val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
            val screen = DataBindingUtil.getBinding<SearchPageBinding>(search.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
            screen.searchEditText.setText("service") // two titles of the stand-in hold it
            // Suggestions arrive asynchronously; the wait ends when the list holds two entries.
            SignIn.await("suggestions") { screen.autocompleteList.adapter?.itemCount == 2 }
            // Text of only spaces must clear the list; idling lets that update run.
            screen.searchEditText.setText("  ")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, screen.autocompleteList.adapter!!.itemCount)
        }
    }

    @Test fun aSearchOnThePortalPageIsSavedAsAKeyword() {
        // trampoline runs IO work on the calling thread, so the keyword is stored by the time the
        // looper is idle.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // The portal's web view client gets a search URL whose q parameter is tides; that word
        // must then appear in the stored history.
        PortalWebViewClient().shouldOverrideOtherUrl(WebView(app), "https://search.portal.example/search?q=tides")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("tides" in SearchHistoryRepository(SearchHistoryDataSourceImpl(app)).listEntries().blockingGet().map { it.keyword })
    }

    @Test fun aWordSearchedAgainComesFirstAndRowsOrAllAreDeleted() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } // each search is saved before the box opens again
        fun open(): Pair<SearchActivity, SearchPageBinding> {
            val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("newtab", true)).setup().get()
            return search to DataBindingUtil.getBinding(search.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        }
        // Each search uses a fresh screen; weather is searched twice with news in between.
        for (word in listOf("weather", "news", "weather")) open().second.run { searchEditText.setText(word); searchSubmitBtn.performClick() }
        val (search, screen) = open()
        // Reads the keywords from the list adapter's currentList, which shows what the screen
        // displays.
        val rows = { (screen.historyList.adapter as BookmarkItemAdapter).currentList.map { it.keyword } }
        // Searching weather again moves it to the top without a second copy, so three searches
        // leave weather, news.
        SignIn.await("history") { rows() == listOf("weather", "news") }
        // With no views passed, onScreen only saves the screenshot and checks nothing.
        onScreen(search, "search-history")
        // Child 1 is the news row, so its delete button must leave only weather.
        DataBindingUtil.getBinding<ResultLineBinding>(screen.historyList.getChildAt(1))!!.resultLineListDelete.performClick()
        SignIn.await("news deleted") { rows() == listOf("weather") }
        screen.historyDeleteAll.performClick()
        // Deleting all goes through a confirm dialog; its positive button does the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignIn.await("all deleted") { screen.noList.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), rows())
        // An empty box must show an alert with this message instead of starting a search.
        screen.searchSubmitBtn.performClick() // the box is empty
        assertEquals("Enter a search word.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    /** A new word searched with the history full: it comes first and the last row goes, as in the store. */
    @Test fun aNewWordSearchedWithTheHistoryFullTakesTheLastRowsPlace() {
        // trampoline makes the store's writes finish on the calling thread before the next step.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        val store = SearchHistoryRepository(SearchHistoryDataSourceImpl(app))
        // Twenty words fill the history; word20 is written last.
        for (i in 1..20) store.updateEntry("word$i", 0).blockingGet()
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("newtab", true)).setup().get()
        val screen = DataBindingUtil.getBinding<SearchPageBinding>(search.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Reads the view model's history LiveData rather than the adapter.
        val rows = { screen.viewModel!!.historyItems.value!!.map { it.keyword } }
        SignIn.await("history") { screen.historyList.adapter?.itemCount == 20 }
        // before holds the twenty words in the order the screen shows them.
        val before = rows()
        screen.searchEditText.setText("tides")
        screen.searchSubmitBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        try {
            // The new word comes first, and the last shown row is dropped, so the list still holds
            // twenty words.
            assertEquals(listOf("tides") + before.dropLast(1), rows())
        } finally {
            store.hasEntry(null).blockingGet() // the other cases start from an empty history
        }
    }
}
