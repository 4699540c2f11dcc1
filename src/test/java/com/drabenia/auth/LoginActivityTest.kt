package com.drabenia.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.internal.reference.UrlReference
import com.drabenia.auth.presentation.view.AuthBrowserActivity
import com.drabenia.auth.presentation.view.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.drabenia.android.portalmini.R as APP

/** The login screen as the app's screens start it, against the stand-in sign-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {
    /**
     * A new list for each test instance, so each test sees only the callbacks its own steps fired.
     */
    private val stats = mutableListOf<String>()

    /**
     * Runs before every test; the stat callback is replaced each time so it writes into this
     * instance's list.
     */
    @Before fun setUp() {
        SignIn.start(RuntimeEnvironment.getApplication())
        MainAuthClient.statCallback = object : IStatCallback {
            override fun sendStatLogin() { stats += "login" }
            override fun sendStatAutoLogin() { stats += "auto" }
            override fun sendStatFindID() { stats += "findId" }
            override fun sendStatFindPW() { stats += "findPw" }
            override fun sendStatJoin() { stats += "join" }
        }
    }

    private fun open(): LoginActivity {
        // The redirect extra is what the screen hands back in its result after success.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("redirect_url", "https://m.portal.example/mail")
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() } // the first binding pass
    }

    private fun LoginActivity.logIn(password: String, id: String = SignIn.ID) {
        findViewById<EditText>(R.id.login_id_editor).setText(id)
        findViewById<EditText>(R.id.login_pw_editor).setText(password)
        findViewById<View>(R.id.login_button).performClick()
    }

    @Test fun rightPasswordLogsInAndReturns304() {
        val activity = open()
        activity.logIn(SignIn.PASSWORD)
        SignIn.await("login result") { activity.isFinishing }

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(304, shadow.resultIntent.getIntExtra("response_data", -1))
        assertEquals("https://m.portal.example/mail", shadow.resultIntent.getStringExtra("redirect_url"))
        // The token the module stored must be live on the server, not just present locally.
        assertTrue(SignIn.server.isIssued(AuthPreference.accessToken))
        assertTrue(MobileLogin(activity).isCookieLogin())
        // Exactly one "login" entry: a manual login does not also count as an auto-login.
        assertEquals(listOf("login"), stats)
    }

    @Test fun wrongPasswordAndEmptyIdShowTheirErrorsAndStay() {
        val activity = open()
        val message = activity.findViewById<TextView>(R.id.login_error_message)
        // A blank id is caught on the screen before any request, so its message is checked at once
        // without waiting.
        activity.logIn(SignIn.PASSWORD, id = " ")
        assertEquals(ResponseAuthCode.AUTH_MSG_EMPTY_ID, message.text.toString())
        activity.logIn("not-it")
        // The wrong password needs the server's reply, so this message is waited for.
        SignIn.await("server's error shown") { message.text.toString() == ResponseAuthCode.AUTH_MSG_ID_PW_FAIL }

        assertFalse(activity.isFinishing)
        assertFalse(MobileLogin(activity).isLogin())
    }

    @Test fun dormantAccountSeesTheNoticeBeforeReturning304() {
        SignIn.server.makeDormant(SignIn.ID)
        val activity = open()
        activity.logIn(SignIn.PASSWORD)
        SignIn.await("dormant notice") { ShadowDialog.getLatestDialog()?.findViewById<View>(APP.id.dormant_confirm) != null }
        assertFalse(activity.isFinishing)

        // Confirming the notice is what finishes the screen; the idle runs the work the click
        // posts.
        ShadowDialog.getLatestDialog().findViewById<View>(APP.id.dormant_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(304, shadowOf(activity).resultIntent.getIntExtra("response_data", -1))
    }

    @Test fun helpPageReachingHomeReturns305WithTheUrl() {
        val activity = open()
        // Tapping find-id starts the module's browser for a result and fires the findId stat.
        activity.findViewById<View>(APP.id.login_find_id).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthBrowserActivity::class.java.name, started.intent.component!!.className)
        assertEquals(UrlReference.FIND_ID_URL, started.intent.getStringExtra("url"))
        assertEquals(listOf("findId"), stats)

        // the help page, in the module's browser, goes on to the portal's home page
        val browser = Robolectric.buildActivity(AuthBrowserActivity::class.java, started.intent).setup().get()
        val web = browser.findViewById<WebView>(R.id.webview)!!
        assertEquals(UrlReference.FIND_ID_URL, shadowOf(web).lastLoadedUrl)
        // True means the browser handled the home-page navigation itself instead of letting the
        // WebView load it, and it finished.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://m.portal.example/"))
        assertTrue(browser.isFinishing)
        // Delivers the browser's result to the login screen as the system would, which makes it
        // finish with 305 and the URL.
        shadowOf(activity).receiveResult(started.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
        assertTrue(activity.isFinishing)
        assertEquals(305, shadowOf(activity).resultIntent.getIntExtra("response_data", -1))
        assertTrue(UrlReference.isNateHomeURL(shadowOf(activity).resultIntent.getStringExtra("url")!!))
    }
}
