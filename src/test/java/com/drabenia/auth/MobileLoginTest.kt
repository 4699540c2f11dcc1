/*
 * Exercises MobileLogin's token, cookie and push-token calls against the SignInServer that the
 * SignIn helper configures. setUp runs SignIn.start, then clears web cookies and builds a new
 * MobileLogin. Async calls run as SignIn.Result().also { call(it) }.await(): await pumps the main
 * looper until the callback holds a code, 0 for success. CONSUMER_KEY is static, so tests that
 * change it put it back in a finally block.
 */
package com.drabenia.auth

import android.app.Application
import android.os.Looper
import android.webkit.CookieManager
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.util.AuthUserUtil
import com.drabenia.auth.internal.navigator.ILoginActivityNavigator
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel
import com.drabenia.auth.presentation.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.auth.SignInServer

/** The login state API (MobileLogin) against the stand-in sign-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileLoginTest {
    private lateinit var login: MobileLogin

    /**
     * SignIn.start blocks until the server's key version is stored, and
     * setFetchesTheServersPasswordKey only reads what it stored. Clearing cookies keeps those that
     * appToWeb set in an earlier test out of this one.
     */
    @Before fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        SignIn.start(app)
        CookieManager.getInstance().removeAllCookies(null)
        login = MobileLogin(app)
    }

    @Test fun setFetchesTheServersPasswordKey() {
        assertEquals(SignInServer.KEY_VERSION, AuthPreference.publicKeyVersion)
        assertTrue(AuthPreference.publicKey.isNotEmpty() && AuthPreference.commonKey.isNotEmpty())
    }

    @Test fun invalidateKeepsALiveTokenAndReportsARevokedOne() {
        // Before any login, invalidate reports 9002. After SignIn.logIn, which turns the
        // auto-login option on, both isLogin and isAutoLogin hold and invalidate succeeds.
        assertEquals(9002, SignIn.Result().also { login.invalidate(it) }.await())
        SignIn.logIn()
        assertTrue(login.isLogin() && login.isAutoLogin())
        assertEquals(0, SignIn.Result().also { login.invalidate(it) }.await())

        val token = login.token()
        // A second MobileLogin logs the same token out at the server. Writing the old token back
        // with a different secret then makes invalidate on the first instance fail with 9001
        // instead of 0.
        assertEquals(0, SignIn.Result().also { MobileLogin(RuntimeEnvironment.getApplication()).logout(it) }.await())
        AuthPreference.accessToken = token // a copy that still holds the revoked pair
        AuthPreference.accessTokenSecret = "stale"
        assertEquals(9001, SignIn.Result().also { login.invalidate(it) }.await())
    }

    @Test fun logoutRevokesAndClearsTheTokens() {
        SignIn.logIn()
        val token = login.token()
        assertTrue(SignIn.server.isIssued(token))
        // The server counts the token as issued before logout and not after. Locally the login
        // flag drops and the secret becomes empty, but latest_login_id keeps the ID.
        assertEquals(0, SignIn.Result().also { login.logout(it) }.await())
        assertFalse(SignIn.server.isIssued(token))
        assertFalse(login.isLogin())
        assertEquals("", AuthPreference.accessTokenSecret)
        assertEquals(SignIn.ID, AuthPreference.latest_login_id)
    }

    @Test fun appToWebTurnsTheTokenIntoWebCookies() {
        SignIn.logIn()
        assertFalse(login.isCookieLogin())
        // no expiry stored yet: syncCookie reports 500 without asking the server
        assertEquals(500, SignIn.Result().also { login.syncCookie(it) }.await())
        // appToWeb turns the logged-in state into a cookie login and stores an expiry time, after
        // which syncCookie answers 0 instead of 500.
        assertEquals(0, SignIn.Result().also { login.appToWeb(it) }.await())
        assertTrue(login.isCookieLogin())
        assertTrue(AuthPreference.cookieExpireTime.isNotEmpty())
        // the new cookies run for a day: nothing to renew yet
        assertEquals(0, SignIn.Result().also { login.syncCookie(it) }.await())
    }

    @Test fun loginWithTheAutoLoginOptionUntouchedIsNotAutomatic() {
        val viewModel = LoginViewModel(object : ILoginActivityNavigator {
            override fun callBrowserActivity(url: String) {}
            override fun callExternalBrowserActivity(url: String) {}
        })
        // Unlike SignIn.logIn, this test never sets the view model's auto-login option, so the
        // login must not be automatic.
        viewModel.id = SignIn.ID
        viewModel.pw = SignIn.PASSWORD
        viewModel.onLogin(CaptchaViewModel())
        SignIn.await("login") { viewModel.complete.value == true || viewModel.errorCode.value != null }
        assertTrue(login.isLogin())
        assertFalse(login.isAutoLogin())
    }

    @Test fun aRequestStartedWhileAnotherRunsStillAnswers() {
        val main = shadowOf(Looper.getMainLooper())
        // waits until the first request's answer is back (queued on the main thread), not run
        fun answerQueued() { val end = System.currentTimeMillis() + 10_000; while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(10) }
        // Idling after logIn delivers whatever the login left on the main looper, so answerQueued
        // only sees the next request's answer. Here appToWeb's answer is posted but not yet run
        // when logout starts, and both callbacks must still get 0.
        SignIn.logIn().also { main.idle() }
        val cookies = SignIn.Result().also { login.appToWeb(it) }
        answerQueued()
        val logout = SignIn.Result().also { login.logout(it) }
        assertEquals(0, cookies.await())
        assertEquals(0, logout.await())

        SignIn.logIn().also { main.idle() }
        // Reverse order: logout's answer is pending when appToWeb starts. Its callback must still
        // arrive, and the user ends logged out.
        val logout2 = SignIn.Result().also { login.logout(it) }
        answerQueued()
        val cookies2 = SignIn.Result().also { login.appToWeb(it) }
        assertEquals(0, logout2.await())
        cookies2.await() // answers too (a failure: the token it carries is revoked)
        assertFalse(login.isLogin())
    }

    @Test fun pushTokenGoesWithLoginAndCookieSync() {
        // The push token set before login is what the server records for the issued token. Once
        // that token is cleared to empty, appToWeb is expected to send the value stored in
        // AuthUserUtil, and the server records it.
        login.setCuckooToken("push-1")
        SignIn.logIn()
        assertEquals("push-1", SignIn.server.pushTokenOf(login.token()))
        AuthUserUtil.getInstance(RuntimeEnvironment.getApplication()).cuckooToken = "push-2"
        login.setCuckooToken("")
        assertEquals(0, SignIn.Result().also { login.appToWeb(it) }.await())
        assertEquals("push-2", SignIn.server.pushTokenOf(login.token()))
    }

    @Test fun sharedTokenIsReissuedByTheServer() {
        SignIn.logIn()
        val old = login.token()
        // the shared token comes from another app, which puts its own (non-empty) consumer key in it
        MainAuthClient.CONSUMER_KEY = "partner-app"
        // The finally block resets the key to empty before reuseToken runs, even if generation
        // throws. The shared value must be lowercase hex; reusing it yields a new token the server
        // holds, while a hex string it never issued gets 9002.
        val shared = try { login.generateAppToAppInfo() } finally { MainAuthClient.CONSUMER_KEY = "" }
        assertTrue(shared.matches(Regex("[0-9a-f]+")))
        assertEquals(0, SignIn.Result().also { login.reuseToken(shared, it) }.await())
        assertNotEquals(old, login.token())
        assertTrue(SignIn.server.isIssued(login.token()))
        assertEquals(9002, SignIn.Result().also { login.reuseToken("00ff", it) }.await())
    }

    @Test fun callsOfAnotherConsumerAreRefused() {
        val key = MainAuthClient.CONSUMER_KEY
        MainAuthClient.CONSUMER_KEY = "another-app"
        try {
            assertEquals(900, SignIn.logIn().errorCode.value)
        } finally {
            MainAuthClient.CONSUMER_KEY = key
        }
    }
}
