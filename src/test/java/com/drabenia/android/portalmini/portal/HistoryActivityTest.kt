/*
 * Exercises the history screen against the ItemStore from Koin's global context. Three visits are
 * saved, then the activity is built, and the main looper is drained so the load reaches the
 * RecyclerView. The test deletes one row, opens another, and finally clears everything through the
 * confirmation dialog. Each step is checked both in the store, through `loadItems`, and in the
 * adapter or views. The steps build on one another: every count assumes the earlier deletions
 * happened.
 */
package com.drabenia.android.portalmini.portal

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.databinding.DeleteAllListBinding
import androidx.recyclerview.widget.RecyclerView
import app.account.ItemStore
import app.model2.toHistoryEntity
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.presentation.model.HistoryInfo
import com.drabenia.android.portalmini.presentation.view.HistoryActivity
import com.drabenia.android.portalmini.screens.PHONE
import com.drabenia.android.portalmini.screens.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Visited pages saved by the web views: listed under their day, deleted one and all, opened back in the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class HistoryActivityTest {
    /**
     * Six rounds of a 50 ms sleep and a main-looper drain, about 300 ms in all. Work done off the
     * main thread gets time to post its result back before each drain.
     */
    private fun idle() = repeat(6) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The list is measured and laid out at phone size first. After an adapter change, the holder
     * for a position exists only once the RecyclerView has laid out again. The `!!` fails the test
     * if the row is not bound.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test fun listsDeletesAndOpensVisitedPages() {
        val history = GlobalContext.get().get<ItemStore>()
        for ((url, title) in listOf("https://mail.example/" to "Mail", "https://news.example/1" to "News", "https://pann.example/2" to "Pann")) {
            history.saveItem(HistoryInfo().newVisit(url, title).toHistoryEntity())
        }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.a4)
        assertEquals(5, list.adapter!!.itemCount) // today's header, three pages, the footer
        // The content root's first child is the view the activity inflated with data binding.
        // `getBinding` gives null for an unbound view, which the `!!` turns into a failure.
        val binding = DataBindingUtil.getBinding<DeleteAllListBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        onScreen(activity, "history") // lays the screen out
        // Position 1 is the first page row, just below the day header at 0.
        val page = list.findViewHolderForAdapterPosition(1)!!.itemView
        onScreen(activity, "history", binding.deleteAll, page.findViewById(R.id.historyOpen), page.findViewById(R.id.historyDelete))
        assertEquals(View.GONE, binding.empty.visibility)

        // Deleting the first page leaves two in the store and four rows in the list. The header
        // stays, since pages remain for that day.
        list.row(1).findViewById<View>(R.id.historyDelete).performClick()
        idle()
        assertEquals(2, history.loadItems().blockingGet().size)
        assertEquals(4, list.adapter!!.itemCount)

        // Opening a row hands its URL back under the "url" extra with RESULT_OK and finishes the
        // screen. The expected URL is the store's first item, so row 1 must show it.
        list.row(1).findViewById<View>(R.id.historyOpen).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(history.loadItems().blockingGet()[0].url, shadowOf(activity).resultIntent.getStringExtra("url"))
        // Finishing only sets a flag here; the views stay usable, so the delete-all steps still
        // run on this activity.
        assertTrue(activity.isFinishing)

        binding.deleteAll.performClick() // asks first
        // Only the confirm button of the latest dialog deletes. Without this click the store keeps
        // its items.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, history.loadItems().blockingGet().size)
        // With nothing left, the empty view is shown in place of the list.
        assertEquals(View.VISIBLE, binding.empty.visibility)
        onScreen(activity, "history-empty", binding.empty)
    }
}
