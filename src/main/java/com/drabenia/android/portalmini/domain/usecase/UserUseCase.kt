/*
 * Forwards login, logout, token and session calls to AuthManager and keeps no state of its own.
 * Callbacks pass straight through, and each boolean check maps to a single repository query.
 */
package com.drabenia.android.portalmini.domain.usecase

import com.drabenia.auth.IResultCallback
import com.drabenia.auth.IResultUiCallback

import io.reactivex.Single

import app.account.AuthManager

import app.entity.UserEntity

/**
 * 사용자 관리 Use Case
 */
class UserUseCase(private val userRepository: AuthManager) {
    /**
     * The callback may be null and is handed unchanged to appToWeb.
     */
    fun fetchUserInfo(callback: IResultCallback?) {
        userRepository.appToWeb(callback)
    }
    fun clearUser() {
        userRepository.initialize()
    }
    fun getAppToAppInfo(): String {
        return userRepository.getAppId()
    }
    fun getSessionId(): String {
        return userRepository.getWebUrl()
    }
    fun observeUser(): Single<UserEntity> {
        return userRepository.observeAuthState()
    }
    fun requestAuth(callback: IResultCallback) {
        userRepository.addCallback(callback)
    }
    /**
     * This reads isLoginOpen(), while the repository's own isLoggedIn() backs isCookieLogin(), so the
     * two checks are not interchangeable.
     */
    fun isAutoLogin(): Boolean {
        return userRepository.isLoginOpen()
    }
    fun isCookieLogin(): Boolean {
        return userRepository.isLoggedIn()
    }
    fun isLogin(): Boolean {
        return userRepository.isInitialized()
    }
    /**
     * This is the same hasPermission check that FileUseCase.saveLastUrl uses to skip storing a
     * URL.
     */
    fun isAllowedUrl(url: String): Boolean {
        return userRepository.hasPermission(url)
    }
    fun isBlockedUrl(url: String): Boolean {
        return userRepository.isAuthorized(url)
    }
    fun isExcludedUrl(url: String): Boolean {
        return userRepository.isAuthorized(url)
    }
    /**
     * force defaults to false and sendingType to an empty string; the callback may be null.
     */
    fun logout(force: Boolean = false, callback: IResultCallback?, sendingType: String = "") {
        userRepository.logout(force, callback, sendingType)
    }
    /**
     * Unlike logout, withDialog and sendingType have no defaults, and the callback must not be
     * null.
     */
    fun logoutWithDialog(force: Boolean = false, callback: IResultUiCallback, withDialog: Boolean, sendingType: String) {
        userRepository.logoutDialog(force, callback, withDialog, sendingType)
    }
    fun reuseToken(encData: String, callback: IResultCallback) {
        userRepository.openWebPage(encData, callback)
    }
    fun saveToken(token: String) {
        userRepository.setToken(token)
    }
    /**
     * The callback defaults to null, so callers may sync the cookie without waiting for a result.
     */
    fun loadSession(callback: IResultCallback? = null) {
        userRepository.syncCookie(callback)
    }
    /**
     * The token is read from the repository's cookie, and the secret below from its user name.
     */
    fun getToken(): String {
        return userRepository.getCookie()
    }
    fun getTokenSecret(): String {
        return userRepository.getUserName()
    }
}
