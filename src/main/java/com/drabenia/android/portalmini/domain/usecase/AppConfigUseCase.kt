package com.drabenia.android.portalmini.domain.usecase

import app.account.AccountStore

/**
 * 앱 설정 Use Case: the time of the last launch, which the boot receiver counts the notification
 * schedule from.
 */
class AppConfigUseCase(private val appConfigRepository: AccountStore) {
    fun getLastUpdateTime(): String {
        return appConfigRepository.token
    }

    fun saveLastUpdateTime(time: String) {
        appConfigRepository.token = time
    }

    fun setLaunchTime(time: String) {
        saveLastUpdateTime(time)
    }
}
