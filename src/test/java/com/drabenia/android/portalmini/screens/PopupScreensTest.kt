/*
 * Robolectric cases for three popups: a styled snackbar, a bookmark row's floating menu and the
 * event popup dialog. host() gives the snackbar and the menu a bare AppCompatActivity with the app
 * theme and an empty FrameLayout to attach to, while the event popup is built on a started Portal.
 * Each case shows its popup and idles the main looper. It then clicks the popup's buttons and
 * checks that each one dismisses the popup and reports or starts what it should.
 */
package com.drabenia.android.portalmini.screens

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drabenia.android.portalmini.R
import app.model2.EventPopupInfo
import com.drabenia.android.portalmini.databinding.BookmarkMenuBinding
import com.drabenia.android.portalmini.databinding.DialogBinding
import com.drabenia.android.portalmini.presentation.view.CustomSnackbar
import com.drabenia.android.portalmini.presentation.view.EventPopupDialog
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.presentation.view.FloatingPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The small popups the lists, the browser and the portal show: the bookmark snackbar, a bookmark row's menu, the event popup. */
@RunWith(RobolectricTestRunner::class)
class PopupScreensTest {
    /**
     * Setting the app theme before setContentView means views inflated afterwards take the app's
     * styles; the FrameLayout is the parent the snackbar attaches to and the view the menu is
     * anchored on.
     */
    private fun host(): Pair<AppCompatActivity, FrameLayout> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = FrameLayout(activity)
        activity.setContentView(root)
        return activity to root
    }

    @Test fun snackbarShowsItsMessageAndItsButtonCallsBack() {
        val (activity, root) = host()
        val shown = activity.window.decorView
        var edits = 0
        // The snackbar is given the root FrameLayout as its parent; its listener is set after
        // styling and before show, and each click of the action button must raise edits by one.
        val bar = CustomSnackbar(root)
        bar.showStyled(CustomSnackbar.STYLE_DARK_ACTION, "Bookmark saved.", "Edit")
        bar.setListener(object : CustomSnackbar.ActionListener { override fun onAction() { edits++ } })
        bar.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The idle before this lets the posted show work finish, so the message and button views
        // are in the window.
        assertTrue(bar.isShown())
        assertEquals("Bookmark saved.", shown.findViewById<TextView>(R.id.snackbar_first_text).text.toString())
        val button = shown.findViewById<TextView>(R.id.action_button)
        assertEquals("Edit", button.text.toString())
        button.performClick()
        assertEquals(1, edits)
    }

    @Test fun rowMenuReportsTheRowOfEachChoiceAndCloses() {
        val (activity, root) = host()
        val picked = mutableListOf<String>()
        // The callback names do not match the choices; each one records the menu choice the test
        // expects it to report, with the level it received.
        val menu = FloatingPopup(activity, activity, object : FloatingPopup.PopupCallback {
            override fun onStepUp(level: Int) { picked += "delete $level" }
            override fun onStepDown(level: Int) { picked += "edit $level" }
            override fun onReset(level: Int) { picked += "share $level" }
        })
        // The menu is shown again on every round because each pick closes it, and the level is set
        // to 2 before each show so every callback must report 2.
        for (choice in listOf<(BookmarkMenuBinding) -> View>({ it.shareButton }, { it.editButton }, { it.deleteButton })) {
            menu.setLevel(2)
            menu.showAnchored(root)
            shadowOf(Looper.getMainLooper()).idle()
            // The application shadow returns the popup window shown most recently, which is this
            // round's menu.
            val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            assertTrue(window.isShowing)
            val rows = androidx.databinding.DataBindingUtil.getBinding<BookmarkMenuBinding>((window.contentView as android.view.ViewGroup).getChildAt(0))!!
            choice(rows).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(window.isShowing)
        }
        // The recorded order matches the loop order, so each button fired exactly one callback,
        // and with the level set before the show.
        assertEquals(listOf("share 2", "edit 2", "delete 2"), picked)
    }

    @Test fun eventPopupOpensItsPageOrCloses() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes intro_shown synchronously, so the value is stored before Portal starts.
        app.getSharedPreferences("intro", 0).edit().putBoolean("intro_shown", true).commit()
        val portal = Robolectric.buildActivity(Portal::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, Portal::class.java.name)).setup().get()
        // A new dialog is built each round because every tap closes it; both image URLs are empty
        // and only the landing URL matters.
        fun popup() = EventPopupDialog(portal, portal.getPortalViewModelAccessor()).apply { // as the service info's event shows it
            showPopupInfo(EventPopupInfo(eventName = "Festival", imgUrl = "", imgLandscapeUrl = "", landingUrl = "http://127.0.0.1:8090/event"))
            show()
        }
        fun views(d: EventPopupDialog) = androidx.databinding.DataBindingUtil.getBinding<DialogBinding>(d.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Each of the three taps must dismiss the dialog on its own.
        for (tap in listOf<(DialogBinding) -> View>({ it.dialogLeftButton }, { it.dialogRightButton }, { it.dialogMainImage })) {
            val shown = popup()
            tap(views(shown)).performClick()
            assertFalse(shown.isShowing)
        }
        // Starts are read only after idling, and only the first recorded intent is checked: it
        // must carry the landing URL to the browser.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:8090/event", shadowOf(portal).nextStartedActivity.getStringExtra("portal_to_browser_activity_url"))
    }
}
