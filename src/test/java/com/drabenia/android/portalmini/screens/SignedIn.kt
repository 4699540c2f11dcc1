package com.drabenia.android.portalmini.screens

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenia.auth.MobileLogin
import android.view.View
import android.widget.EditText
import com.drabenia.auth.presentation.view.LoginActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.drabenia.auth.R as AUTH
import android.provider.Settings
import com.drabenia.android.portalmini.R
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.SignIn
import com.drabenia.auth.external.config.NetConfig
import com.drabenia.auth.external.preference.AuthPreference
import stubs.auth.SignInServer
import stubs.portal.PortalStubServer
import java.net.BindException
import java.net.URI

/** Signs in as the app does, against the sign-in stand-in on the port the app's setting (auth_server) names. */
object SignedIn {
    val server by lazy { free { SignInServer(8089, mapOf(SignIn.ID to SignIn.PASSWORD, SignIn.ID2 to SignIn.PASSWORD2)) } }

    /** The stand-in up and the module set as App sets it (the consumer the app's resources give), with its keys. */
    fun start(app: Application) {
        server
        System.clearProperty(NetConfig.SERVER_PROPERTY) // the module reads auth_server
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        MainAuthClient.initialize(app)
        MainAuthClient.set(app.getString(R.string.nate_pref_filename), app.getString(R.string.nate_pref_keyname), "0", AuthPreference.NATE_APPLICATION_TYPE_NATE)
        SignIn.await("RSA keys") { AuthPreference.publicKeyVersion.isNotEmpty() }
    }

    fun logIn(app: Application) {
        start(app)
        SignIn.logIn()
    }

    /** Waits, as a user waits for a screen to load, until the web login stops being renewed (each screen renews it as it resumes). */
    fun settle(app: Application) {
        var last: String
        do {
            last = MobileLogin(app).getSfn()
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        } while (MobileLogin(app).getSfn() != last)
    }

    /** Whether the stand-in holds [token] live: this one, or the login tests' own when the module's client (built once a JVM) went there first. */
    fun holds(token: String) = server.isIssued(token) || SignIn.server.isIssued(token)

    /** Opens the login screen [caller] started, signs in there as a user types, and hands its result back to [caller]. */
    fun throughLoginScreen(caller: Activity, id: String = SignIn.ID, password: String = SignIn.PASSWORD) {
        val started = shadowOf(caller).nextStartedActivityForResult.also { shadowOf(caller).clearNextStartedActivities() }
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        login.findViewById<EditText>(AUTH.id.login_id_editor).setText(id)
        login.findViewById<EditText>(AUTH.id.login_pw_editor).setText(password)
        login.findViewById<View>(AUTH.id.login_button).performClick()
        SignIn.await("$id signed in") { login.isFinishing }
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }
}

/** The portal stand-in on the port the app's setting (portalmini.server) names. */
fun portalServer(): PortalStubServer = free { PortalStubServer(URI(System.getProperty("portalmini.server")).port) }

/** Binds [server], waiting while another test run on this machine holds its port. */
private fun <T> free(server: () -> T): T {
    repeat(300) { try { return server() } catch (e: BindException) { Thread.sleep(200) } }
    return server()
}
