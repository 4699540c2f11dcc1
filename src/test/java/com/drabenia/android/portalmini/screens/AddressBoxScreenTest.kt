/*
 * Drives AddressBoxActivity through one path. A history entry is saved, and the activity opens
 * with a URL as its default text. The history tab must then list that one entry and the bookmark
 * tab must resume. Typing while the portal server runs must bring two suggestions, and the GO
 * action must finish the activity with the typed URL as its result. History lives in the app's
 * database, so forgetVisits empties it after each test.
 */
package com.drabenia.android.portalmini.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.entity.HistoryEntity
import com.drabenia.android.portalmini.data.repository.HistoryRepositoryImpl
import com.drabenia.android.portalmini.data.source.db.MyHistoryDataSourceImpl
import com.drabenia.android.portalmini.databinding.BookmarkHistoryBinding
import com.drabenia.android.portalmini.databinding.HistoryBinding
import com.drabenia.android.portalmini.presentation.view.AddressBoxActivity
import com.drabenia.android.portalmini.presentation.view.AddressBoxBookmarkFragment
import com.drabenia.android.portalmini.presentation.view.AddressBoxHistoryFragment
import com.drabenia.auth.SignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The address box, opened the way the browser opens it (the page's URL as the default text). */
@RunWith(RobolectricTestRunner::class)
class AddressBoxScreenTest {
    private val url = "http://127.0.0.1:8090/news/1"

    /**
     * Blocks on clearAll so the table is empty before the next test saves its own entry and counts
     * rows.
     */
    @After fun forgetVisits() { HistoryRepositoryImpl(MyHistoryDataSourceImpl(RuntimeEnvironment.getApplication())).clearAll().blockingGet() }

    @Test fun tabsListHistoryAndBookmarksAndGoReturnsTheTypedUrl() {
        val app = RuntimeEnvironment.getApplication()
        HistoryRepositoryImpl(MyHistoryDataSourceImpl(app)).saveItem(HistoryEntity(title = "News", url = url, visitTime = 1L))
        val intent = Intent(app, AddressBoxActivity::class.java).putExtra("addressBoxDefaultURL", url)
        val controller = Robolectric.buildActivity(AddressBoxActivity::class.java, intent).setup()
        val box = controller.get()
        // Runs main-looper tasks due within the next second, so delayed setup work posted by the
        // activity is done before the binding is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val screen = DataBindingUtil.getBinding<BookmarkHistoryBinding>(box.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val input = screen.addressBoxMainView.getChildAt(0) as EditText // the input, then clear and close; the tabs below
        assertEquals(url, input.text.toString())

        screen.fragmentLabel.getChildAt(0).performClick() // the history tab
        // The tab switch and the history load finish after the click. The test therefore awaits
        // the fragment's resumed state and then its visible main view before counting. The count
        // of 1 is the single entry saved above.
        SignIn.await("tab") { box.supportFragmentManager.fragments.any { it is AddressBoxHistoryFragment && it.isResumed } }
        val history = box.supportFragmentManager.fragments.first { it is AddressBoxHistoryFragment }
        SignIn.await("tab") { DataBindingUtil.getBinding<HistoryBinding>(history.requireView())!!.mainView.visibility == View.VISIBLE }
        assertEquals(1, DataBindingUtil.getBinding<HistoryBinding>(history.requireView())!!.historyList.adapter!!.itemCount)

        screen.fragmentLabel.getChildAt(1).performClick() // the bookmark tab
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(box.supportFragmentManager.fragments.any { it is AddressBoxBookmarkFragment && it.isResumed })

        // The server is open only for the suggestion step; use closes it before the GO step.
        portalServer().use {
            input.setText("service") // the suggest service's answer: two titles of the stand-in hold it
            SignIn.await("suggestions") { screen.list.adapter?.itemCount == 2 }
            assertEquals(View.VISIBLE, screen.autoComplete.visibility)
        }
        input.setText(url)
        // Sending IME_ACTION_GO straight to the input is how a keyboard's Go key reaches it. The
        // activity must then be finishing, with RESULT_OK and the input's text under the url
        // extra.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertTrue(box.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(box).resultCode)
        assertEquals(url, shadowOf(box).resultIntent.getStringExtra("url"))
    }
}
