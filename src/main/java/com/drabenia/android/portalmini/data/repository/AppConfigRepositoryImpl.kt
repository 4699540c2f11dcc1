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
        appConfigurationDataSource.account = entity
    }

    override fun isLoggedIn(): Boolean {
        return appConfigurationDataSource.isLoggedIn
    }

    /**
     * token and setToken both go through accountId, so a value set here reads back here.
     */
    override val token: String
        get() = appConfigurationDataSource.accountId

    override val version: Int
        get() = appConfigurationDataSource.accountVersion

    override val isSyncEnabled: Boolean
        get() = appConfigurationDataSource.isAccountActive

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
        appConfigurationDataSource.accountToken = code
    }

    override fun setLoggedIn(flag: Boolean) {
        // setLoggedIn writes the value that isSyncEnabled reads. setSyncEnabled writes
        // accountVerified instead.
        appConfigurationDataSource.setAccountActive(flag)
    }

    override fun setSyncEnabled(flag: Boolean) {
        appConfigurationDataSource.accountVerified = flag
    }

    override val userId: String
        get() = appConfigurationDataSource.accountName
}
