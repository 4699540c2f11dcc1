/*
 * Adapts the AuthManager interface to the local AuthManager data source. The two share a simple
 * name, so the data source is written with its full package. Each method makes exactly one call to
 * the data source and returns its result as is. The class keeps no state, so call order, threading
 * and when callbacks fire all depend on the data source. Several members map to differently named
 * ones, so check which member is called before relying on a name.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.AuthManager
import app.entity.UserEntity
import com.drabenia.auth.IResultCallback
import com.drabenia.auth.IResultUiCallback
import io.reactivex.Single

class UserRepositoryImpl(
    private val userDataSource: com.drabenia.android.portalmini.data.source.local.AuthManager
) : AuthManager {

    override fun addCallback(callback: IResultCallback) {
        userDataSource.setLoginCallback(callback)
    }

    /**
     * initialize clears the stored session through clearSession.
     */
    override fun initialize() {
        userDataSource.clearSession()
    }

    override fun setToken(token: String) {
        userDataSource.setToken(token)
    }

    override fun syncCookie(callback: IResultCallback?) {
        userDataSource.syncCookie(callback)
    }

    /**
     * isInitialized reads the data source's isLoggedIn, while isLoggedIn below reads
     * isWebLoggedIn.
     */
    override fun isInitialized(): Boolean {
        return userDataSource.isLoggedIn
    }

    override fun isAuthorized(url: String): Boolean {
        return userDataSource.isValidUrl(url)
    }

    override fun getUserName(): String = userDataSource.accountId

    override fun observeAuthState(): Single<UserEntity> {
        return userDataSource.observeUserInfo()
    }

    override fun isLoginOpen(): Boolean = userDataSource.isLoginDone

    override fun logout(flag: Boolean, callback: IResultCallback?, sendingType: String) {
        userDataSource.logout(flag, callback, sendingType)
    }

    override fun getAppId(): String = userDataSource.sessionToken

    override fun isValidUrl(url: String): Boolean {
        return userDataSource.isSameAccount(url)
    }

    override fun isLoggedIn(): Boolean = userDataSource.isWebLoggedIn

    override fun getWebUrl(): String = userDataSource.webUrl

    override fun logoutDialog(
        flag: Boolean,
        callback: IResultUiCallback,
        otherFlag: Boolean,
        sendingType: String
    ) {
        userDataSource.logoutDialog(flag, callback, otherFlag, sendingType)
    }

    /**
     * getCookie returns deviceId. The cookie check for a url goes through hasPermission, which
     * calls hasCookie.
     */
    override fun getCookie(): String = userDataSource.deviceId

    override fun appToWeb(callback: IResultCallback?) {
        userDataSource.appToWeb(callback)
    }

    override fun openWebPage(encData: String, callback: IResultCallback) {
        userDataSource.loginWithToken(encData, callback)
    }

    override fun hasPermission(url: String): Boolean {
        return userDataSource.hasCookie(url)
    }
}
