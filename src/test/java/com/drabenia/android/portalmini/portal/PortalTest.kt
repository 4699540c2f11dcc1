/*
 * Exercises Portal under Robolectric across several areas. It covers the first start (home URL,
 * intro once), routing of links and in-page app links to other activities, and the address bar. It
 * also covers back handling and the dialogs driven by the service-info answer that ServiceInfoStub
 * serves. Most tests set the intro flag first; otherwise Portal starts IntroActivity, which would
 * become the `nextStartedActivity` these tests read. Tests that need a server answer open a
 * ServiceInfoStub in a `use` block so it is closed afterwards. They poll the main looper with
 * `idle` until the expected state appears.
 */
package com.drabenia.android.portalmini.portal

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.config.ServerUrls
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.presentation.view.EventPopupDialog
import com.drabenia.android.portalmini.presentation.view.HistoryActivity
import com.drabenia.android.portalmini.presentation.view.SettingActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import com.drabenia.android.portalmini.databinding.AddressBarBinding
import com.drabenia.android.portalmini.databinding.GuideListBinding
import com.drabenia.android.portalmini.databinding.SettingMailNotificationBinding
import com.drabenia.android.portalmini.presentation.view.AddressBoxActivity
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import com.drabenia.android.portalmini.presentation.view.EndingAdBottomSheetDialog
import com.drabenia.android.portalmini.presentation.view.EndingAdDialog
import com.drabenia.android.portalmini.presentation.view.IntroActivity
import com.drabenia.android.portalmini.presentation.view.MultiBrowserActivity
import com.drabenia.android.portalmini.presentation.view.NoticeViewActivity
import com.drabenia.android.portalmini.presentation.view.NotificationSettingItemActivity
import com.drabenia.android.portalmini.presentation.view.NotificationSettingMailActivity
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.presentation.view.SwitchListAdapter
import com.naver.gfpsdk.AdsTestStart
import preferences.PreferenceStore
import com.drabenia.android.portalmini.screens.RecordingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen as the launcher's splash hands it on, and as links start it. */
@RunWith(RobolectricTestRunner::class)
class PortalTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The launch intent, re-targeted by SplashActivity (action, data and extras kept). */
    private fun portal(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Portal =
        Robolectric.buildActivity(Portal::class.java, intent.setClassName(app, Portal::class.java.name)).setup().get()

    /**
     * Up to 40 rounds of a 50 ms sleep and a main-looper drain, about 2 s at most. Once `until()`
     * is true the remaining rounds do nothing. A timeout does not fail here; the asserts that
     * follow do.
     */
    private fun idle(until: () -> Boolean = { false }) = repeat(40) { if (!until()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    /**
     * `commit()` writes synchronously, so the flag is in place before the next `portal()` call
     * reads it.
     */
    private fun introShown() = app.getSharedPreferences("intro", 0).edit().putBoolean("intro_shown", true).commit()

    @Test fun showsTheHomeAndTheIntroOnlyOnTheFirstStart() {
        val first = portal()
        // The first Portal loads the default server URL into its web view and starts the intro.
        assertEquals(ServerUrls.defaultUrl, shadowOf(first.binding.webview).lastLoadedUrl)
        assertEquals(IntroActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        introShown()
        // With the flag set, a new Portal starts nothing at all.
        assertNull(shadowOf(portal()).nextStartedActivity)
    }

    @Test fun linksOpenInTabsAndTheTabButtonListsThem() {
        introShown()
        // A VIEW link sent to Portal opens BrowserActivity with the URL and the new-window flag.
        val link = shadowOf(portal(Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/a/1")))).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, link.component!!.className)
        assertEquals("https://news.example/a/1", link.getStringExtra("portal_to_browser_activity_url"))
        assertTrue(link.getBooleanExtra("portal_to_browser_activity_new_window", false))

        // An http link the system hands to the manifest's VIEW handler, which passes it on to Portal.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("http://pann.example/b/2")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The handler's name comes from the manifest at run time, whichever activity resolves a
        // browsable http VIEW.
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val forwarded = shadowOf(Robolectric.buildActivity(Class.forName(handler) as Class<Activity>, view.setClassName(app, handler)).setup().get()).nextStartedActivity
        assertEquals(Portal::class.java.name, forwarded.component!!.className)
        // The forwarded intent, fed to Portal, must give the same browser launch as a direct link.
        val activity = portal(forwarded)
        assertEquals("http://pann.example/b/2", shadowOf(activity).nextStartedActivity.getStringExtra("portal_to_browser_activity_url"))
        // The floating back button opens BrowserActivity with the select-window flag, which lists
        // the open tabs.
        activity.binding.floatingBack.performClick()
        val tabs = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, tabs.component!!.className)
        assertTrue(tabs.getBooleanExtra("portal_to_browser_activity_select_window", false))

        // A notice link with an id in its path opens NoticeViewActivity.
        val notice = shadowOf(portal(Intent(Intent.ACTION_VIEW, Uri.parse("nate://noti/42")))).nextStartedActivity
        assertEquals(NoticeViewActivity::class.java.name, notice.component!!.className)
    }

    @Test fun appLinksTappedInThePageOpenTheirScreens() {
        introShown()
        val activity = portal()
        val web = activity.binding.webview
        listOf("history" to HistoryActivity::class.java, "setting" to SettingActivity::class.java).forEach { (host, screen) ->
            assertTrue(web.viewClient.shouldOverrideUrlLoading(web, "nate://$host"))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /**
     * The RecordingWebView shadow counts `stop()` calls in `stops`, read below through
     * `Shadow.extract`.
     */
    @Config(shadows = [RecordingWebView::class])
    @Test fun addressBarOpensTheTypedAddressAndTheTabListReloadsAndStops() {
        introShown()
        val activity = portal()
        val bar = DataBindingUtil.getBinding<AddressBarBinding>(activity.binding.addressBar.getChildAt(0))!!
        bar.textClickLayout.performClick()
        // Tapping the text starts AddressBoxActivity for a result.
        val box = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddressBoxActivity::class.java.name, box.component!!.className)
        // A RESULT_OK answer carrying "url" makes Portal open that address in BrowserActivity.
        shadowOf(activity).receiveResult(box, Activity.RESULT_OK, Intent().putExtra("url", "https://news.example/a/1"))
        assertEquals("https://news.example/a/1", shadowOf(activity).nextStartedActivity.getStringExtra("portal_to_browser_activity_url"))
        bar.navigationLayout.performClick() // the tab count
        assertEquals(MultiBrowserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        bar.reload.performClick()
        // Reload and stop act on the main web view, one call each.
        assertEquals(1, shadowOf(activity.binding.webview).reloadInvocations)
        bar.stop.performClick()
        assertEquals(1, Shadow.extract<RecordingWebView>(activity.binding.webview).stops)
    }

    @Test fun backWarnsOnceThenExits() {
        introShown()
        // With `ending_ad` 0 the back press shows no ending ad, so only the toast logic is
        // exercised.
        ServiceInfoStub().serve { it.replace("<ending_ad>1<", "<ending_ad>0<") }.use {
            val activity = portal()
            // Waits so the service-info answer is applied before back is pressed.
            idle()
            // The first back press only warns, with a toast, and keeps the activity.
            activity.onBackPressedDispatcher.onBackPressed()
            assertEquals(activity.getString(R.string.back_exit_message), ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            activity.onBackPressedDispatcher.onBackPressed()
            // The second press shows no further toast.
            assertEquals(1, ShadowToast.shownToastCount())
            // BackExitHandler ends the task and the process 200 ms later (not run here: it would end the test).
            assertEquals(SystemClock.uptimeMillis() + 200, shadowOf(Looper.getMainLooper()).lastScheduledTaskTime.toMillis())
        }
    }

    /** A fresh install: the notification prompt, and once it is answered each dialog the service info asks for, start by start. */
    @Test fun aFreshInstallIsAskedForNotificationsThenTheServiceInfoDialogsFollow() {
        introShown()
        // Both stores are cleared, so no earlier consent or check date carries over into this
        // test.
        PreferenceStore.useSettingPrefs().clear(); PreferenceStore.useNatePortalPrefs().clear()
        // A real 40×40 PNG in a temp file, whose file URI goes into `image_url` so the notice has
        // an image to load.
        val image = File.createTempFile("notice", ".png").apply { ImageIO.write(BufferedImage(40, 40, 1), "png", this) }
        ServiceInfoStub().serve {
            it.replace("<result_code>200<", "<result_code>9001<").replace("<image_url><", "<image_url>${image.toURI()}<")
                .replace("</result>", "<event><eventItem><support_app_status>2</support_app_status><event_name>Festival</event_name>" +
                    "<start_time>2000-01-01 00:00:00</start_time><end_time>2099-01-01 00:00:00</end_time></eventItem></event></result>")
        }.use {
            // `shown` holds the last dialog that `next` returned.
            var shown: Dialog? = null
            // Optionally starts a new Portal, then waits for a showing dialog other than `shown`
            // and remembers it, so each call yields the next new dialog. After the wait it returns
            // the latest dialog anyway.
            fun next(start: Boolean = false): Dialog {
                if (start) portal()
                idle { ShadowDialog.getLatestDialog().let { it != shown && it.isShowing } }
                return ShadowDialog.getLatestDialog().also { shown = it }
            }
            // On the first start the notification prompt comes before anything else.
            val prompt = next(start = true) as AlertDialog
            assertEquals(app.getString(R.string.portal_notification_prompt), shadowOf(prompt).message)
            // Accepting the prompt lets the service-info dialogs follow on this start.
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            next().findViewById<View>(ResourceIds.StringIds.eventPopupCloseButton).performClick() // then the event pop-up
            val update = next(start = true) as AlertDialog // the next start: the daily version check
            assertEquals(app.getString(R.string.portal_update_message), shadowOf(update).message)
            // Declining the update lets the next start move on to the notice.
            update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            next(start = true).findViewById<View>(R.id.btn_close).performClick() // the 9001 notice, then the event pop-up
            assertTrue(next() is EventPopupDialog)
            next(start = true).findViewById<View>(ResourceIds.ViewIds.ucDialogClose).performClick() // the package check
            assertTrue(next() is EventPopupDialog)
        }
    }

    @Test fun aRequiredUpdateIsOfferedAsTheServiceInfoAsks() {
        introShown()
        ServiceInfoStub().serve { it.replace("<result_code>200<", "<result_code>9009<") }.use {
            val activity = portal()
            // Waits until any alert dialog exists, since the 9009 answer arrives asynchronously.
            idle { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals(activity.getString(R.string.portal_update_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        }
    }

    @Test fun backShowsTheEndingAdTheServiceInfoAsksFor() {
        introShown()
        ServiceInfoStub().use { stub -> // ending_ad 1: the ad dialog
            val activity = portal()
            // `endingAdType` becomes 1 once the answer is applied, so back must show
            // EndingAdDialog rather than the exit toast.
            idle { activity.getPortalViewModelAccessor().endingAdType() == 1 }
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(ShadowDialog.getLatestDialog() is EndingAdDialog)

            // The same stub serves type 2 to the next Portal.
            stub.serve { it.replace("<ending_ad>1<", "<ending_ad>2<") } // 2: the bottom sheet, with the ad stand-in's ad
            AdsTestStart.start()
            val second = portal()
            idle { second.getPortalViewModelAccessor().endingAdType() == 2 }
            second.onBackPressedDispatcher.onBackPressed()
            // Looked up anew on each call, since the sheet fragment and its view appear only after
            // the back press is handled.
            val sheet = { second.supportFragmentManager.fragments.filterIsInstance<EndingAdBottomSheetDialog>().firstOrNull()?.view }
            // The close view turning visible marks the sheet as filled in.
            AdsTestStart.waitUntil { sheet()?.findViewById<View>(R.id.ending_sheet_close)?.visibility == View.VISIBLE }
            // One child in the native ad root means one ad view was added.
            assertEquals(1, sheet()!!.findViewById<ViewGroup>(R.id.ending_sheet_native_ad_root).childCount)
        }
    }

    /** After "Not now" the prompt comes back at a later start, also after the mail screen's all-mail choice, and no longer once Breaking news (the News screen's lock-screen switch) is on. */
    @Test fun afterNotNowTheLockScreenSettingStopsThePrompt() {
        introShown()
        PreferenceStore.useSettingPrefs().clear(); PreferenceStore.useNatePortalPrefs().clear()
        // The system reports notifications as enabled throughout this test.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        ServiceInfoStub().use {
            /** Starts the portal; true when it asks for notifications. Each dialog is answered "Not now" or closed. */
            fun asked(): Boolean {
                val before = ShadowDialog.getLatestDialog()
                portal()
                idle { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
                // No new dialog within `idle`'s limit counts as not asked.
                val d = ShadowDialog.getLatestDialog()?.takeIf { it != before && it.isShowing } ?: return false
                val prompt = d is AlertDialog && shadowOf(d).message == app.getString(R.string.portal_notification_prompt)
                (d as? AlertDialog)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.performClick() ?: d.findViewById<View>(ResourceIds.ViewIds.ucDialogClose).performClick()
                return prompt
            }
            // The first start after clearing the stores asks.
            assertTrue(asked())
            assertTrue((1..3).any { asked() }) // after the daily version and package checks
            val mail = Robolectric.buildActivity(NotificationSettingMailActivity::class.java).setup().get()
            // Choosing all mail in the mail settings does not stop the prompt, as the next start
            // shows.
            DataBindingUtil.getBinding<SettingMailNotificationBinding>(mail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.radioReceiveAll.performClick()
            assertTrue(asked())
            val news = Robolectric.buildActivity(NotificationSettingItemActivity::class.java,
                Intent(app, NotificationSettingItemActivity::class.java).putExtra("type", 0)).setup().get()
            // Lays the decor view out at 1080×1920 so the list binds its rows. Without it the
            // holder lookup below gives null.
            news.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            (DataBindingUtil.getBinding<GuideListBinding>(news.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.itemList
                .findViewHolderForAdapterPosition(1) as SwitchListAdapter.SwitchViewHolder).binding.primarySwitch.performClick() // Breaking news
            assertFalse(asked())
        }
    }
}
