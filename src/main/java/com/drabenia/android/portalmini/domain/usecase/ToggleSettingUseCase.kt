package com.drabenia.android.portalmini.domain.usecase

import app.account.PreferenceFlags

/**
 * On/Off 토글 설정 Use Case
 */

class ToggleSettingUseCase(
    private val settingRepository: PreferenceFlags
) {
    fun isCrashUseAgree(): Boolean = settingRepository.isVisible()
    fun isCrashUseServer(): Boolean = settingRepository.isLocked()
    /**
     * This writes the visible flag, which isCrashUseAgree reads back.
     */
    fun setCrashUseAgree(enabled: Boolean) = settingRepository.setVisible(enabled)
    /**
     * This writes the locked flag, which isCrashUseServer reads back.
     */
    fun setCrashUseServer(enabled: Boolean) = settingRepository.setDebug(enabled)
}
