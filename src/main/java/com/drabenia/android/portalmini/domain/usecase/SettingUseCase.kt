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
     * Font scale and language round-trip through the mode and key fields.
     */
    fun setPushEnabled(enabled: Boolean) = settingRepository.setEnabled(enabled)
    fun setFontScale(scale: Int) = settingRepository.setMode(scale)

    /** The theme picked in the dark-mode setting (mode 1 light, 2 dark, otherwise the system's). */
    fun currentTheme(): String = when (getFontScale()) {
        1 -> "light"
        2 -> "dark"
        else -> "system"
    }
    fun setLanguage(value: String) = settingRepository.setKey(value)
}
