/*
 * One Robolectric case checks the notice list and each notice against the server that
 * portalServer() starts for the length of the use block. The list loads asynchronously, so
 * SignIn.await polls until both rows arrive. The rows are laid out by hand, then each one is
 * clicked in turn. The NoticeViewActivity intent each click starts is checked for its id, then
 * used to build that screen, whose title and HTML body are checked.
 */
package com.drabenia.android.portalmini.screens

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.databinding.NoticeListBinding
import com.drabenia.android.portalmini.databinding.NoticeViewBinding
import com.drabenia.android.portalmini.presentation.view.NoticeListActivity
import com.drabenia.android.portalmini.presentation.view.NoticeViewActivity
import com.drabenia.auth.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notice list and one notice, read from the portal stand-in. */
@RunWith(RobolectricTestRunner::class)
class NoticeScreensTest {
    @Test fun listsTheNoticesAndOpensThePickedOne() {
        val app = RuntimeEnvironment.getApplication()
        portalServer().use {
            val list = Robolectric.buildActivity(NoticeListActivity::class.java, Intent(app, NoticeListActivity::class.java)).setup().get()
            val rows = DataBindingUtil.getBinding<NoticeListBinding>(list.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!.noticeList
            // Loading is asynchronous; the wait ends once the adapter holds two items.
            SignIn.await("notices") { rows.adapter?.itemCount == 2 }
            // Measuring and laying out at 320x400 makes the RecyclerView bind its rows;
            // findViewHolderForAdapterPosition returns null for a row that is not laid out.
            rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 320, 400)
            // Each entry is a row position, the notice id it must carry, and the title and body
            // its screen must show; the expected order puts id 102 above id 101.
            for ((row, id, title, body) in listOf(listOf("0", "102", "New home screen", "The home screen has a new layout."),
                    listOf("1", "101", "Terms of service update", "The terms of service change next month."))) {
                rows.findViewHolderForAdapterPosition(row.toInt())!!.itemView.performClick()
                // The start may be recorded on the activity or on the application context, so both
                // are read.
                val open = shadowOf(list).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                assertEquals(NoticeViewActivity::class.java.name, open.component!!.className)
                assertEquals(id, open.getStringExtra(NoticeViewActivity.getNoticeIdKey()))

                val notice = Robolectric.buildActivity(NoticeViewActivity::class.java, open).setup().get()
                val shown = DataBindingUtil.getBinding<NoticeViewBinding>(notice.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
                // The title is filled in asynchronously, so the wait ends once it is non-empty.
                SignIn.await("notice") { shown.noticeViewTitleText.text.isNotEmpty() }
                assertEquals(title, shown.noticeViewTitleText.text.toString())
                // The body (content_html) takes the place of the layout's text view.
                assertEquals("<p>$body</p>", shadowOf(shown.contentSection.getChildAt(0) as WebView).lastLoadDataWithBaseURL.data)
                // A child count of 1 shows that the WebView replaced the text view instead of
                // being added beside it.
                assertEquals(1, shown.contentSection.childCount)
            }
        }
    }
}
