/*
 * Adapts one MobileLogin instance to the AuthManager interface, mostly by forwarding each call
 * unchanged. The logout, logout-dialog and app-to-web flows wrap the caller's callback so that a
 * login-status Message is posted on EventBus before the caller hears the result. observeUserInfo
 * copies the login state and user data into a UserEntity at the moment it is called.
 */
package com.drabenia.android.portalmini.data.source.local

import android.app.Activity
import android.content.Context
import android.os.Message
import app.entity.UserEntity
import com.drabenia.auth.IResultCallback
import com.drabenia.auth.IResultUiCallback
import com.drabenia.auth.MobileLogin
import eventbus.EventBus
import io.reactivex.Single

class MobileLoginSource(context: Context) : AuthManager {

    /**
     * Created once from the construction context; every forwarded call goes to this instance.
     */
    private val mobileLogin = MobileLogin(context)

    override fun getSessionToken(): String = mobileLogin.generateAppToAppInfo()

    override fun getAccountId(): String = mobileLogin.tokenSecret()

    override fun getDeviceId(): String = mobileLogin.token()

    override fun isLoggedIn(): Boolean = mobileLogin.isLogin()

    override fun isLoginDone(): Boolean = mobileLogin.isAutoLogin()

    override fun isWebLoggedIn(): Boolean = mobileLogin.isCookieLogin()

    override fun setLoginCallback(callback: IResultCallback) {
        mobileLogin.invalidate(callback)
    }

    override fun syncCookie(callback: IResultCallback?) {
        mobileLogin.syncCookie(callback)
    }

    /**
     * The status is posted on both success and failure, with logType as its flag, so listeners
     * hear of every logout attempt. A null caller callback leaves only the posted event.
     */
    override fun logout(logType: Boolean, callback: IResultCallback?, sendingType: String) {
        mobileLogin.logout(object : IResultCallback{

            override fun onSuccess() {
                sendLoginStatus(logType)
                callback?.onSuccess()
            }

            override fun onFail(err: Int) {
                sendLoginStatus(logType)
                callback?.onFail(err)
            }
        }, sendingType)
    }

    /**
     * The dialog's Activity comes from the caller's uiContext. LogoutUiCallback posts the status
     * before delegating, the same way logout does.
     */
    override fun logoutDialog(logType: Boolean,callback: IResultUiCallback, isLogout: Boolean, sendingType: String) {
        mobileLogin.logoutDialog(
            callback.uiContext(),
            LogoutUiCallback(callback,this,logType),
            isLogout,
            sendingType
        )
    }

    override fun clearSession() {
        mobileLogin.clearUserData()
    }

    /**
     * Values are read when this method runs and wrapped with Single.just, so subscribers get that
     * snapshot rather than later state. Any exception from these reads is thrown here, not
     * delivered on subscription.
     */
    override fun observeUserInfo(): Single<UserEntity> {
        val isLogin = mobileLogin.isLogin()
        val isAutoLogin = mobileLogin.isAutoLogin()
        val userData = mobileLogin.userData()
        return Single.just(UserEntity(
            isLogin = isLogin,
            isAutoLogin = isAutoLogin,
            userName = userData.userName(),
            dormant = userData.dormant(),
            adult = userData.adult(),
            login_user_type = userData.loginUerType(),
            login_id = userData.loginId(),
        ))
    }

    override fun hasCookie(url: String): Boolean = mobileLogin.isLoginUrl(url)

    override fun isValidUrl(url: String): Boolean = mobileLogin.isLogoutUrl(url)

    override fun isSameAccount(url: String): Boolean = mobileLogin.isLogoutByUser(url)

    override fun loginWithToken(encData: String, callback: IResultCallback) {
        mobileLogin.reuseToken(encData, callback)
    }

    /**
     * Only success posts a status, always with the flag false (arg1 0); a failure goes straight to
     * the caller's callback.
     */
    override fun appToWeb(callback: IResultCallback?) {
        mobileLogin.appToWeb(object: IResultCallback {
            override fun onSuccess() {
                sendLoginStatus(false)
                callback?.onSuccess()
            }

            override fun onFail(err: Int) {
                callback?.onFail(err)
            }
        })
    }

    override fun setToken(token: String) {
        mobileLogin.setCuckooToken(token)
    }

    override fun getWebUrl(): String = mobileLogin.getSfn()

    /**
     * Receivers on EventBus must match what = 1001 and read arg1 as 1 or 0.
     */
    private fun sendLoginStatus(isLogin: Boolean) {
        val message = Message().apply {
            what = 1001
            arg1 = if (isLogin) 1 else 0
        }
        EventBus.post(message)
    }

    /**
     * Takes the source explicitly, because a nested class has no outer instance to post the status
     * through.
     */
    class LogoutUiCallback(private val callback: IResultUiCallback, private val source: MobileLoginSource, private val logoutType: Boolean): IResultUiCallback {
        override fun uiContext(): Activity = callback.uiContext()

        override fun onFail(err: Int) {
            source.sendLoginStatus(logoutType)
            callback.onFail(err)
        }

        override fun onSuccess() {
            source.sendLoginStatus(logoutType)
            callback.onSuccess()
        }

    }
}
