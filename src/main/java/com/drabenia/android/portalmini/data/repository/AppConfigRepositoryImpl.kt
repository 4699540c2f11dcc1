package com.drabenia.android.portalmini.data.repository

import app.account.AccountStore
import app.entity.AppConfigurationEntity
import io.reactivex.Single

/**
 * Delegates to the local AppConfigurationStore. Getter and setter names differ from the members they use.
 */
class AppConfigRepositoryImpl(
    private val appConfigurationDataSource: com.drabenia.android.portalmini.data.source.local.AppConfigurationStore
) : AccountStore {

    override fun saveAccount(entity: AppConfigurationEntity) {
        appConfigurationDataSource.setConfiguration(entity)
    }

    override fun isLoggedIn(): Boolean {
        return appConfigurationDataSource.isAutoRefresh
    }

    /**
     * token and setToken both go through appLaunchTime, so a value set here reads back here.
     */
    override fun getToken(): String = appConfigurationDataSource.appLaunchTime

    override fun getVersion(): Int = appConfigurationDataSource.mainScreenIdx

    override fun isSyncEnabled(): Boolean = appConfigurationDataSource.isOnlyWifiRefresh

    override fun setVersion(i: Int) {
        appConfigurationDataSource.mainScreenIdx = i
    }

    override fun setToken(time: String) {
        appConfigurationDataSource.appLaunchTime = time
    }

    override fun observeAccount(): Single<AppConfigurationEntity> {
        return appConfigurationDataSource.observeConfiguration()
    }

    /**
     * setUserId and userId both go through the weather code.
     */
    override fun setUserId(code: String) {
        appConfigurationDataSource.setWeatherCode(code)
    }

    override fun setLoggedIn(flag: Boolean) {
        // setLoggedIn writes autoRefresh, which isLoggedIn reads. setSyncEnabled writes
        // onlyWifiRefresh, which isSyncEnabled reads.
        appConfigurationDataSource.setAutoRefresh(flag)
    }

    override fun setSyncEnabled(flag: Boolean) {
        appConfigurationDataSource.setOnlyWifiRefresh(flag)
    }

    override fun getUserId(): String = appConfigurationDataSource.weatherCode
}
