package com.drabenia.android.portalmini.data.repository

import app.account.AccountStore
import app.entity.AppConfigurationEntity
import io.reactivex.Single

/**
 * Delegates to the local AccountStore. Getter and setter names differ from the members they use.
 */
class AppConfigRepositoryImpl(
    private val appConfigurationDataSource: com.drabenia.android.portalmini.data.source.local.AccountStore
) : AccountStore {

    override fun saveAccount(entity: AppConfigurationEntity) {
        appConfigurationDataSource.setAccount(entity)
    }

    override fun isLoggedIn(): Boolean {
        return appConfigurationDataSource.isLoggedIn
    }

    /**
     * token and setToken both go through accountId, so a value set here reads back here.
     */
    override fun getToken(): String = appConfigurationDataSource.accountId

    override fun getVersion(): Int = appConfigurationDataSource.accountVersion

    override fun isSyncEnabled(): Boolean = appConfigurationDataSource.isAccountActive

    override fun setVersion(i: Int) {
        appConfigurationDataSource.accountVersion = i
    }

    override fun setToken(time: String) {
        appConfigurationDataSource.accountId = time
    }

    override fun observeAccount(): Single<AppConfigurationEntity> {
        return appConfigurationDataSource.observeAccount()
    }

    /**
     * setUserId writes accountToken, while userId reads accountName, so the two do not round-trip.
     */
    override fun setUserId(code: String) {
        appConfigurationDataSource.setAccountToken(code)
    }

    override fun setLoggedIn(flag: Boolean) {
        // setLoggedIn writes the value that isSyncEnabled reads. setSyncEnabled writes
        // accountVerified instead.
        appConfigurationDataSource.setAccountActive(flag)
    }

    override fun setSyncEnabled(flag: Boolean) {
        appConfigurationDataSource.setAccountVerified(flag)
    }

    override fun getUserId(): String = appConfigurationDataSource.accountName
}
