package com.drabenia.android.portalmini.domain.usecase

import app.account.PreferenceFlags

/**
 * 앱 설정 관리 Use Case
 */
class SettingUseCase(
    private val settingRepository: PreferenceFlags
) {
    fun isPushEnabled(): Boolean = settingRepository.isEnabled()
    fun getFontScale(): Int = settingRepository.getMode()
    fun getLanguage(): String = settingRepository.getKey()
    /**
     * This writes the debug flag, not the enabled flag isPushEnabled reads. Font scale and
     * language round-trip through the same mode and key fields.
     */
    fun setPushEnabled(enabled: Boolean) = settingRepository.setDebug(enabled)
    fun setFontScale(scale: Int) = settingRepository.setMode(scale)
    fun setLanguage(value: String) = settingRepository.setKey(value)
}
