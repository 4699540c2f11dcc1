/*
 * Robolectric cases for the settings hub and the screens it starts. Grants replaces
 * GeolocationPermissions with a static set that the browser-data case can check. The helpers work
 * together: clickables gathers the shown clickable views depth-first, walk clicks each one and
 * collects the intents of this app it starts, open builds an activity from an intent, and bound
 * reads a screen's data binding. The cases cover every row reaching its screen, the version
 * comparison, signing in and out with two accounts, dark mode, quiet hours, mail and news
 * switches, and clearing browser data. Some cases reset shared preferences or static state first,
 * because earlier cases may leave it set.
 */
package com.drabenia.android.portalmini.screens

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.databinding.BookmarkDialogBinding
import com.drabenia.android.portalmini.databinding.GuideListBinding
import com.drabenia.android.portalmini.databinding.SettingBinding
import com.drabenia.android.portalmini.databinding.SettingEtiquetteBinding
import com.drabenia.android.portalmini.databinding.SettingMailNotificationBinding
import com.drabenia.android.portalmini.databinding.SettingLoginBinding
import com.drabenia.auth.SignIn
import com.drabenia.auth.external.preference.AuthPreference
import org.junit.Assert.assertTrue
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.portal.ServiceInfoStub
import com.drabenia.android.portalmini.presentation.view.DarkModeSettingActivity
import com.drabenia.android.portalmini.presentation.view.NotificationSettingEtiquetteActivity
import com.drabenia.android.portalmini.presentation.view.NotificationSettingItemActivity
import com.drabenia.android.portalmini.presentation.view.NotificationSettingMailActivity
import com.drabenia.android.portalmini.presentation.view.SettingAccessibilityActivity
import com.drabenia.android.portalmini.presentation.view.SettingActivity
import com.drabenia.android.portalmini.presentation.view.SettingAppInfoActivity
import com.drabenia.android.portalmini.presentation.view.SettingBrowserDataActivity
import com.drabenia.android.portalmini.presentation.view.SettingLicenseActivity
import com.drabenia.android.portalmini.presentation.view.SwitchListAdapter
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preferences.PreferenceStore

/** Robolectric has no web view provider behind the geolocation grants: here they are a set. */
@Implements(GeolocationPermissions::class)
class Grants {
    /**
     * The granted origins live in the companion set, which is static, so it persists across cases
     * unless clearAll empties it.
     */
    @Implementation fun allow(origin: String) { origins += origin }
    @Implementation fun clearAll() = origins.clear()
    companion object {
        val origins = mutableSetOf<String>()
        // Returns a plain instance; with this shadow active, its allow and clearAll calls are
        // routed to the set.
        @JvmStatic @Implementation fun getInstance() = GeolocationPermissions()
    }
}

/** The settings hub, opened as the browser menu opens it, signed in: each row starts its screen, and each screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class SettingScreensTest {
    /**
     * A view is taken when it is shown and has a click listener, or when switches is true and it
     * is a CompoundButton; its children follow depth-first, so on the browser-data screen the back
     * button comes first, then the rows in order.
     */
    private fun clickables(v: View, switches: Boolean = false): List<View> =
        (if ((v.hasOnClickListeners() || switches && v is CompoundButton) && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { clickables(v.getChildAt(it), switches) } else emptyList())

    /** Clicks every clickable view of [a] and returns the screens of this app it starts. */
    private fun walk(a: Activity): List<Intent> = clickables(a.window.decorView).mapNotNull { view ->
        view.performClick()
        // Idling after every click lets a posted start be recorded before the next click.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it reads, so each click is matched to its own
        // start; intents for other packages become null and mapNotNull drops them, along with
        // clicks that start nothing.
        shadowOf(a).nextStartedActivity?.takeIf { it.component?.packageName == a.packageName }
    }

    /**
     * The reified type lets each caller name the binding class without passing it.
     */
    private inline fun <reified B : androidx.databinding.ViewDataBinding> bound(a: Activity) =
        DataBindingUtil.getBinding<B>(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start and resume; the idle then lets posted work finish before the
        // screen is checked.
        return Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test fun eachRowStartsItsScreenAndEachScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        // The system shadow reports notifications as enabled before the hub opens.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        SignedIn.logIn(app) // the mail row shows only when signed in
        // Quiet hours as the etiquette screen stores them (a fresh install stores none, and that screen then fails to open).
        GlobalContext.get().get<NotificationUseCase>().setTimeRange("22:0:7:0")
        val stub = ServiceInfoStub() // the hub compares this app's version with the stand-in's
        // The flags are the ones the browser menu's start uses.
        val hub = open(Intent(app, SettingActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        // Switches count here even without a click listener; each row is scrolled into view
        // immediately and saved as settings-0, settings-1 and so on.
        clickables(hub.window.decorView, switches = true).forEachIndexed { i, row -> // each row scrolls into sight, big enough to tap
            row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
            onScreen(hub, "settings-$i", row)
        }
        // switches is left false, so toggles are not clicked and only rows with listeners start
        // screens.
        val started = walk(hub)
        val names = started.map { it.component!!.className }.toSet()
        listOf(NotificationSettingEtiquetteActivity::class, NotificationSettingItemActivity::class, NotificationSettingMailActivity::class,
            DarkModeSettingActivity::class, SettingAccessibilityActivity::class, SettingBrowserDataActivity::class, SettingAppInfoActivity::class)
            .forEach { assert(it.java.name in names) { "no row starts ${it.simpleName}: $names" } }
        // Four rows start the item screen with types 0 to 3; a missing extra would show up as -1.
        assertEquals(setOf(0, 1, 2, 3), started.filter { it.component!!.className == NotificationSettingItemActivity::class.java.name }.map { it.getIntExtra("type", -1) }.toSet())

        // Each started screen must open without finishing at once; only the app-info screen is
        // walked further.
        val more = started.flatMap { intent ->
            val screen = open(intent)
            assertFalse(intent.component!!.className, screen.isFinishing)
            if (screen is SettingAppInfoActivity) assertEquals("Version 1.0.0", screen.findViewById<TextView>(R.id.versionTextId).text.toString())
            if (screen is SettingAppInfoActivity) walk(screen) else emptyList()
        }
        // The licence screen is reached only through app info, so it is checked among the
        // second-level starts.
        assert(more.any { it.component!!.className == SettingLicenseActivity::class.java.name }) { "app info starts no licence screen: $more" }
        more.forEach { assertFalse(it.component!!.className, open(it).isFinishing) }
        stub.close()
    }

    /** The hub's version row compares the parts in turn, as numbers: a two-digit part outweighs no other part. */
    @Test fun theVersionRowComparesPartByPart() {
        val app = RuntimeEnvironment.getApplication()
        // The installed version is set to 5.10.0 on the package manager shadow.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "5.10.0"
        ServiceInfoStub().use { stub ->
            for ((served, shown) in listOf("6.0.0" to R.string.updateRequired, "5.9.11" to R.string.latestVersion)) {
                // Each round rewrites the version tag in the served body before a fresh hub opens.
                stub.serve { it.replace("<version>9.9.0<", "<version>$served<") }
                val row = bound<SettingBinding>(open(Intent(app, SettingActivity::class.java))).settingInfoVersionDetail
                // Polls up to 80 times, 25 ms apart, about two seconds in all, until the row has
                // text.
                repeat(80) { if (row.text.isNullOrEmpty()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
                // The served version is the assertion message, so a failure names the round.
                assertEquals(served, app.getString(shown), row.text.toString())
            }
        }
    }

    /** Signed out, the hub's login button opens the login screen; each account signs in there, and logs out from the login info screen. */
    @Test fun eachAccountSignsInFromTheHubAndOutFromLoginInfo() {
        val app = RuntimeEnvironment.getApplication()
        SignedIn.start(app)
        val hubController = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup()
        val hub = hubController.get()
        val settings = DataBindingUtil.getBinding<SettingBinding>(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Both accounts go through the same sign-in and sign-out steps in turn, starting signed
        // out.
        for ((id, password) in listOf(SignIn.ID to SignIn.PASSWORD, SignIn.ID2 to SignIn.PASSWORD2)) {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, settings.settingLoginBtn.visibility)
            settings.settingLoginBtn.performClick()
            // The hub is paused while the login screen is on top and resumed afterwards, so it
            // picks up the new account.
            hubController.pause()
            SignedIn.throughLoginScreen(hub, id, password)
            hubController.resume()
            // The login info text starts with the account id followed by @.
            SignIn.await("$id shown") { settings.settingLoginInfo.text.startsWith("$id@") }
            // The token is saved so the test can check later that signing out removes it.
            val token = AuthPreference.accessToken
            assertTrue(SignedIn.holds(token))

            settings.settingLoginInfoLayout.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The hub is paused again while the login info screen is on top.
            hubController.pause()
            val info = open(shadowOf(hub).nextStartedActivity)
            SignedIn.settle(app)
            DataBindingUtil.getBinding<SettingLoginBinding>(info.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.settingLogoutBtn.performClick()
            SignIn.await("$id signed out") { info.isFinishing }
            assertFalse(SignedIn.holds(token))
            hubController.resume()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // After both logouts, the account layout must be gone.
        assertEquals(View.GONE, settings.settingLoginAccountLayout.visibility)
    }

    @Test fun aDarkModeIsChosenByTappingIt() {
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(app, DarkModeSettingActivity::class.java))
        val light = screen.findViewById<View>(R.id.light_mode_button) // light, as the system is: no other screen is recreated
        onScreen(screen, "dark-mode", screen.findViewById(R.id.system_mode_button), light, screen.findViewById(R.id.dark_mode_button))
        light.performClick()
        // Choosing a mode asks for confirmation; the confirm button applies it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.return_confirm_btn).performClick()
        // A freshly opened screen must show light as selected, so the choice was stored.
        assert(open(Intent(app, DarkModeSettingActivity::class.java)).findViewById<View>(R.id.light_mode_button).isSelected)
    }

    /** Dark mode chosen while the phone is dark too: a screen opens in it, not restarted through the splash. */
    @Test @Config(qualifiers = "+night")
    fun aScreenOpensInTheStoredDarkMode() {
        val app = RuntimeEnvironment.getApplication()
        val theme = GlobalContext.get().get<SettingUseCase>()
        // SettingUseCase comes from Koin and is shared between cases, so the stored mode is saved
        // here and put back in finally.
        val before = theme.getDarkModeMenu()
        try {
            theme.setDarkModeMenu(SettingsViewModel.ThemeMode.DARK.ordinal)
            val opening = Robolectric.buildActivity(DarkModeSettingActivity::class.java, Intent(app, DarkModeSettingActivity::class.java))
            opening.get().delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM // not the night mode earlier tests set
            // The night mode is set before setup, so it applies when the activity is created.
            val screen = opening.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.findViewById<View>(R.id.dark_mode_button).isSelected)
            // No activity is started, so the screen was not restarted.
            assertEquals(null, shadowOf(screen).nextStartedActivity)
        } finally {
            theme.setDarkModeMenu(before)
        }
    }

    /** Switched on and reopened: quiet hours (the hub's row reads them too) and the mail switch stay on. */
    @Test fun quietHoursAndTheMailSwitchAreKept() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // The settings preferences are cleared first, so the switches start from their defaults.
        PreferenceStore.useSettingPrefs().clear()
        val hub = open(Intent(app, SettingActivity::class.java))
        bound<SettingBinding>(hub).settingEtiquetteLayout.performClick()
        val quiet = shadowOf(hub).nextStartedActivity
        // The first click turns quiet hours on.
        bound<SettingEtiquetteBinding>(open(quiet)).settingEtiquetteModeSwitch.performClick()
        // Delivering the result as if the quiet-hours screen closed lets the hub re-read its row
        // text.
        shadowOf(hub).receiveResult(quiet, Activity.RESULT_OK, null) // back
        assertEquals(app.getString(R.string.etiquette_mode_on), bound<SettingBinding>(hub).settingEtiquetteModeText.text)
        // Reopening the quiet-hours screen shows the switch still on.
        assertTrue(bound<SettingEtiquetteBinding>(open(quiet)).settingEtiquetteModeSwitch.isChecked)

        val mail = Intent(app, NotificationSettingMailActivity::class.java)
        bound<SettingMailNotificationBinding>(open(mail)).mailNotificationReceiveSwitch.performClick()
        // A fresh mail screen must show the receive switch still on.
        assertTrue(bound<SettingMailNotificationBinding>(open(mail)).mailNotificationReceiveSwitch.isChecked)
    }

    /** Breaking news (the News screen's second switch) and the mail screen's all-mail choice: each is kept on reopening, neither moves the other. */
    @Test fun breakingNewsAndAllMailAreKeptApart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        PreferenceStore.useSettingPrefs().clear()
        val hub = open(Intent(app, SettingActivity::class.java))
        bound<SettingBinding>(hub).settingNewsNotificationLayout.performClick()
        val news = shadowOf(hub).nextStartedActivity
        // onScreen lays the screen out, which makes the list create its row holders; without it,
        // findViewHolderForAdapterPosition(1) would return null.
        fun breaking() = open(news).let { s -> onScreen(s, "news")
            (bound<GuideListBinding>(s).itemList.findViewHolderForAdapterPosition(1) as SwitchListAdapter.SwitchViewHolder).binding.primarySwitch }
        fun mail() = bound<SettingMailNotificationBinding>(open(Intent(app, NotificationSettingMailActivity::class.java)))

        // Breaking news goes on, then the friends-only choice; both must stay set when each screen
        // reopens.
        breaking().performClick()
        mail().radioReceiveFriend.performClick()
        assertTrue(breaking().isChecked && mail().radioReceiveFriend.isChecked)
        // Then all-mail is chosen and breaking news goes off; both changes must hold, so neither
        // setting moves the other.
        mail().radioReceiveAll.performClick()
        breaking().performClick()
        assertTrue(!breaking().isChecked && mail().radioReceiveAll.isChecked)
    }

    /** The browser data screen's second row, confirmed, clears the form data and location permissions it names. */
    @Config(shadows = [Grants::class])
    @Test fun theSecondBrowserDataRowClearsFormDataAndLocationPermissions() {
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(app, SettingBrowserDataActivity::class.java))
        // A tab is created so there is a web view whose form data can be cleared.
        val tab = WebViewQueue.createView(screen)
        // The grant goes into the shadow's static set, which must be empty after the clear.
        GeolocationPermissions.getInstance().allow("http://127.0.0.1:8090") // as a page's prompt grants it
        val row = clickables(screen.window.decorView)[2] // back, then the rows
        onScreen(screen, "browser-data", row)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog's content view is data bound; its message must be the disconnect
        // confirmation.
        val dialog = DataBindingUtil.getBinding<BookmarkDialogBinding>(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals(app.getString(R.string.disconnect_confirm), dialog.message.text)
        dialog.confirm.performClick()
        // Confirming must both clear the tab's form data and remove every granted origin.
        assertTrue(shadowOf(tab).wasClearFormDataCalled() && Grants.origins.isEmpty())
        assertEquals(app.getString(R.string.disconnect_done), ShadowToast.getTextOfLatestToast())
        // The tab is in the static WebViewQueue, so it is cleared here so later cases do not see
        // it.
        WebViewQueue.clearAll()
    }
}
