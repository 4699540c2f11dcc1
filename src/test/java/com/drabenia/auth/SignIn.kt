package com.drabenia.auth

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.drabenia.android.portalmini.R as APP
import com.drabenia.auth.external.config.NetConfig
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.internal.navigator.ILoginActivityNavigator
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel
import com.drabenia.auth.presentation.viewmodel.LoginViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.auth.SignInServer

/** One stand-in sign-in server per test JVM, and the module set up against it as App does. */
object SignIn {
    const val ID = "alice"
    const val PASSWORD = "secret1"
    const val ID2 = "bob"
    const val PASSWORD2 = "secret2"

    val server: SignInServer by lazy {
        SignInServer(0, mapOf(ID to PASSWORD, ID2 to PASSWORD2))
    }

    /** MainAuthClient.initialize + set with the consumer App passes (its resources), then waits for the RSA keys it fetches. */
    fun start(app: Application) {
        System.setProperty(NetConfig.SERVER_PROPERTY, server.url())
        // a device has an ANDROID_ID (the key of the module's stored ids and shared tokens)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        MainAuthClient.initialize(app)
        MainAuthClient.set(app.getString(APP.string.nate_pref_filename), app.getString(APP.string.nate_pref_keyname), "0", AuthPreference.NATE_APPLICATION_TYPE_NATE)
        await("RSA keys") { AuthPreference.publicKeyVersion.isNotEmpty() }
    }

    /** Signs in through the login screen's view model, as its login button does. */
    fun logIn(password: String = PASSWORD): LoginViewModel {
        val viewModel = LoginViewModel(object : ILoginActivityNavigator {
            override fun callBrowserActivity(url: String) {}
            override fun callExternalBrowserActivity(url: String) {}
        })
        viewModel._autoLogin.value = true
        viewModel.id = ID
        viewModel.pw = password
        viewModel.onLogin(CaptchaViewModel())
        await("login") { viewModel.complete.value == true || viewModel.errorCode.value != null }
        return viewModel
    }

    /** Runs the main looper until [done] holds (requests run on Rx io threads). */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** Callback that records its outcome: 0 for success, the code otherwise. */
    class Result : IResultCallback {
        var code: Int? = null
        override fun onSuccess() { code = 0 }
        override fun onFail(code: Int) { this.code = code }
        fun await(): Int { await("callback") { code != null }; return code!! }
    }
}
