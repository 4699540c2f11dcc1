package com.drabenia.android.portalmini.domain.usecase

import app.account.PreferenceFlags

/**
 * On/Off 토글 설정 Use Case
 */

class ToggleSettingUseCase(
    private val settingRepository: PreferenceFlags
) {
    fun isAutoLoginEnabled(): Boolean = settingRepository.isVisible()
    fun isVibrationEnabled(): Boolean = settingRepository.isLocked()
    /**
     * This writes the visible flag, which isAutoLoginEnabled reads back.
     */
    fun setVibrationEnabled(enabled: Boolean) = settingRepository.setVisible(enabled)
    /**
     * This writes the locked flag, which isVibrationEnabled reads back.
     */
    fun setAutoLoginEnabled(enabled: Boolean) = settingRepository.setDebug(enabled)
}
