package com.drabenia.android.portalmini.data.repository

import app.account.DeviceInfoStore

/**
 * Each getter reads a stored token field; for example, getDeviceName reads accessToken.
 */
class IntroRepositoryImpl(
    private val introDataSource: com.drabenia.android.portalmini.data.source.local.TokenStore
) : DeviceInfoStore {

    override fun getDeviceName(): String {
        return introDataSource.accessToken
    }

    override fun clearCache() {
        // Clears the stored tokens.
        introDataSource.clearTokens()
    }

    override fun getDeviceModel(): String {
        return introDataSource.refreshToken
    }

    /**
     * Saves center and background through saveTokens, in that order.
     */
    override fun putEntry(center: String, background: String) {
        introDataSource.saveTokens(center, background)
    }

    override fun getOsVersion(): String {
        return introDataSource.userId
    }

    override fun getLocale(): String {
        return introDataSource.deviceToken
    }

    override fun putExtras(start: String, end: String, update: String) {
        introDataSource.saveCredentials(start, end, update)
    }

    override fun getPlatform(): String {
        return introDataSource.idToken
    }
}
