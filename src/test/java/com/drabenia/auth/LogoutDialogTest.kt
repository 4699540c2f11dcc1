package com.drabenia.auth

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.drabenia.auth.external.preference.AuthPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** MobileLogin.logoutDialog, as the settings screen asks for it: confirm, then the server revokes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutDialogTest {
    @Test fun confirmedLogoutRevokesTheTokens() {
        val app = RuntimeEnvironment.getApplication()
        SignIn.start(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val login = MobileLogin(activity)
        SignIn.logIn()
        assertTrue(login.isLogin())
        // Kept before logout so the server can be asked about this token after the local one is
        // cleared.
        val token = AuthPreference.accessToken

        val result = SignIn.Result()
        login.logoutDialog(activity, result, true)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.login_logout_confirm), dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<View>(R.id.confirm).performClick()

        // The result reports 0 once the confirmed logout has gone through.
        assertEquals(0, result.await())
        assertFalse(dialog.isShowing)
        assertFalse(SignIn.server.isIssued(token))
        assertFalse(login.isLogin())
    }
}
