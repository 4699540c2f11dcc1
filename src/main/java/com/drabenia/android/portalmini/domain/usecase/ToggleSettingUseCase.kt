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
     * This writes the enabled flag, the one SettingUseCase.isPushEnabled reads.
     */
    fun setAutoLoginEnabled(enabled: Boolean) = settingRepository.setEnabled(enabled)
}
