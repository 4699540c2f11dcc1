/*
 * Starts the launcher trampoline with the intents its entry points send and checks where it
 * forwards them. Each run finishes the trampoline at once and passes control to Portal. A VIEW
 * intent keeps its URL and is tagged with the view launch type. An intent with no action carries
 * no data and gets CLEAR_TOP. One case then feeds a forwarded app-scheme link into Portal to check
 * that the named screen opens.
 */
package com.drabenia.android.portalmini.portal

import android.content.Intent
import android.net.Uri
import com.drabenia.android.portalmini.presentation.view.HistoryActivity
import com.drabenia.android.portalmini.presentation.view.LauncherCheckActivity
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.util.IntentExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The trampoline that widgets, home-screen shortcuts and nate:// links start, as they start it. */
@RunWith(RobolectricTestRunner::class)
class LauncherCheckActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only `create()` runs, so the trampoline must start its target and call finish inside
     * `onCreate`. The returned intent is the one it started; callers' `!!` fails if there is none.
     */
    private fun forward(intent: Intent): Intent {
        val activity = Robolectric.buildActivity(LauncherCheckActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test fun viewLinksAndShortcutsGoToTheMainScreenWithTheirUrl() {
        // A pinned home-screen shortcut (HomeIconEditorDialog), a widget's rank link, a nate:// link.
        for (url in listOf("https://news.example/article/1", "nate://history")) {
            // A web URL and an app-scheme URL take the same path, so both must come out unchanged
            // in the forwarded data.
            val next = forward(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, LauncherCheckActivity::class.java.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            assertEquals(Portal::class.java.name, next.component!!.className)
            assertEquals(url, next.dataString)
            assertEquals(IntentExtras.LAUNCH_TYPE_VIEW, next.getStringExtra(IntentExtras.EXTRA_LAUNCH_TYPE))
        }
        // The main screen opens the screen a nate:// link names.
        app.getSharedPreferences("intro", 0).edit().putBoolean("intro_shown", true).commit()
        // The intro flag written just above keeps Portal from starting the intro first. That way
        // the next started activity is the screen the link names.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nate://history")).setClassName(app, LauncherCheckActivity::class.java.name)
        // `setup()` runs Portal through create, start and resume with exactly the intent the
        // trampoline produced.
        val portal = Robolectric.buildActivity(Portal::class.java, forward(link)).setup().get()
        assertEquals(HistoryActivity::class.java.name, shadowOf(portal).nextStartedActivity.component!!.className)
    }

    /**
     * Tapping a widget sends the trampoline an explicit intent with no action or data.
     */
    @Test fun aWidgetTapOpensTheHome() {
        // The search widget's app button and the rank widget's logo start it without an action.
        val next = forward(Intent(app, LauncherCheckActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals(Portal::class.java.name, next.component!!.className)
        assertNull(next.data)
        // CLEAR_TOP is checked with a bit mask, since other flags such as NEW_TASK may also be
        // set.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
