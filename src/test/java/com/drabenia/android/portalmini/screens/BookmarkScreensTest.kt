/*
 * Checks the bookmark screens against the local portal server. One test saves a bookmark through
 * BookmarkMigrationManager, lists it, toggles edit mode and renames it in EditBookMarkActivity. It
 * then shares and deletes it from the row menu and checks the empty state. The other test starts
 * signed out and follows the login guide until the server list loads. Each screen is a fresh
 * activity built from an intent, and its data-binding root is read from the content frame.
 */
package com.drabenia.android.portalmini.screens

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import com.drabenia.auth.MobileLogin
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import app.model2.NewBookMarkInfo
import com.drabenia.android.portalmini.components.bookmark.BookmarkEditListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.databinding.BookmarkEditBinding
import com.drabenia.android.portalmini.databinding.BookmarkListBinding
import com.drabenia.android.portalmini.databinding.BookmarkMenuBinding
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding
import com.drabenia.android.portalmini.presentation.view.EditBookMarkActivity
import com.drabenia.android.portalmini.presentation.view.NewBookMarkActivity
import com.drabenia.auth.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bookmark list and its rename screen, against the portal stand-in, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class BookmarkScreensTest {

    /**
     * Builds and sets up whichever activity the intent's component names. The cast is unchecked,
     * so T has to be that same class, or the caller's assignment throws ClassCastException.
     */
    private fun <T : AppCompatActivity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * The first child of android.R.id.content is the layout root the activity set as its content,
     * which is where DataBindingUtil.getBinding finds the binding.
     */
    private fun content(a: AppCompatActivity) = (a.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0)

    @Test fun aSavedBookmarkIsListedRenamedSharedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        SignedIn.logIn(app)
        portalServer().use { server ->
            var seq = -1L
            BookmarkMigrationManager.editBookmark(NewBookMarkInfo(bookMarkTitle = "News", bookMarkUrl = "http://127.0.0.1:8090/news"), object : BookmarkEditListener {
                override fun onItemEdited(id: Long) { seq = id }
                override fun onStartEdit() {}
                override fun onCancelEdit() {}
                override fun onDelete() {}
                override fun onUpdate() {}
            })
            SignIn.await("bookmark saved") { seq >= 0 }

            val list = open<NewBookMarkActivity>(Intent(app, NewBookMarkActivity::class.java))
            val listed = DataBindingUtil.getBinding<BookmarkListBinding>(content(list))!!
            SignIn.await("bookmark listed") { listed.bookMarkList.adapter?.itemCount == 1 }
            onScreen(list, "bookmarks", listed.backLayout, listed.editLayout)
            val row = listed.bookMarkList.getChildAt(0)
            onScreen(list, "bookmarks", row.findViewById(R.id.G4), row.findViewById(R.id.p4)) // the row opens its page; its menu
            assertEquals(View.GONE, listed.bookMarkEmptyLayout.visibility) // the empty state's text only without rows
            // The first click turns edit mode on, showing the select-all, delete and per-row
            // controls. The second click turns it off, which hides the delete layout again.
            listed.editLayout.performClick()
            onScreen(list, "bookmarks-edit", listed.selectAllButton, listed.deleteButton, row.findViewById(R.id.I0))
            listed.editLayout.performClick()
            assertEquals(View.GONE, listed.deleteLayout.visibility)

            // The seq from onItemEdited selects the bookmark. The form fills after start, so its
            // text is awaited before it is replaced.
            val edit = open<EditBookMarkActivity>(Intent(app, EditBookMarkActivity::class.java).putExtra("bookMarkSeq", seq))
            val form = DataBindingUtil.getBinding<BookmarkEditBinding>(content(edit))!!
            SignIn.await("bookmark loaded") { form.bookMarkEdit.text.toString() == "News" }
            form.bookMarkEdit.setText("Headlines")
            form.okLayout.performClick()
            SignIn.await("bookmark renamed") { edit.isFinishing }

            val again = open<NewBookMarkActivity>(Intent(app, NewBookMarkActivity::class.java))
            val relisted = DataBindingUtil.getBinding<BookmarkListBinding>(content(again))!!
            // A fresh list activity is opened so that the title is read from a new load rather
            // than from the list built before the rename.
            SignIn.await("renamed bookmark listed") { relisted.viewModel?.getBookmarkAt(0)?.bookMarkTitle == "Headlines" }

            // The row menu: Share hands the page to the share chooser; Delete asks, then the stand-in drops it.
            fun menu(button: (BookmarkMenuBinding) -> View) {
                // After the click, the test reads Robolectric's latest popup window, so each call
                // acts on the popup that its own click opened. Idling then runs the work the
                // chosen button posted.
                relisted.bookMarkList.getChildAt(0).findViewById<View>(R.id.p4).performClick()
                val window = shadowOf(app).latestPopupWindow.contentView as ViewGroup
                button(DataBindingUtil.getBinding(window.getChildAt(0))!!).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            menu { it.shareButton }
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).nextStartedActivity.action)
            menu { it.deleteButton }
            // Delete first shows a confirm dialog, and its confirm layout is what sends the
            // removal. The test then waits until no first row is left.
            DataBindingUtil.getBinding<DialogConfirmBinding>(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.confirmLayout.performClick()
            SignIn.await("bookmark deleted") { relisted.viewModel?.getBookmarkAt(0) == null }
            // A new list activity must show the empty layout, and its text must be the empty title
            // rather than another message in the same layout.
            val emptied = DataBindingUtil.getBinding<BookmarkListBinding>(content(open<NewBookMarkActivity>(Intent(app, NewBookMarkActivity::class.java))))!!
            SignIn.await("empty list") { emptied.bookMarkEmptyLayout.visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.empty_title), emptied.emptyText.text.toString()) // not the load error
        }
    }

    /** Signed out, the login guide opens the login screen; once signed in there the screen lists the server's bookmarks. */
    @Test fun theLoginGuideSignsInAndTheServerListFollows() {
        val app = RuntimeEnvironment.getApplication()
        SignedIn.start(app)
        portalServer().use {
            val list = open<NewBookMarkActivity>(Intent(app, NewBookMarkActivity::class.java))
            val screen = DataBindingUtil.getBinding<BookmarkListBinding>(content(list))!!
            shadowOf(Looper.getMainLooper()).idle()
            // Signed out, the list mode reads 0 before the guide is tapped. After login it has to
            // read 1 with loading finished; only then are the login state, the failure flag and
            // the guide's visibility checked.
            assertEquals(0, screen.viewModel!!.currentListMode())
            screen.guideLoginLayout.root.performClick()
            SignedIn.throughLoginScreen(list)
            SignIn.await("server list") { screen.viewModel!!.currentListMode() == 1 && screen.viewModel!!.loading.value == false }
            assertTrue(MobileLogin(app).isLogin())
            assertFalse(screen.viewModel!!.hasRequestFailed()) // the server list loaded
            assertEquals(View.GONE, screen.guideLoginLayout.root.visibility)
        }
    }
}
