package com.drabenia.android.portalmini.domain.usecase

import app.account.PreferenceFlags

/**
 * 앱 설정 관리 Use Case
 */
class SettingUseCase(
    private val settingRepository: PreferenceFlags
) {
    fun isDarkMode(): Boolean = settingRepository.isEnabled()
    fun getDarkModeMenu(): Int = settingRepository.getMode()
    fun getDarkModeSettingValue(): String = settingRepository.getKey()
    /**
     * The dark-mode menu and setting value round-trip through the mode and key fields.
     */
    fun setDarkMode(enabled: Boolean) = settingRepository.setEnabled(enabled)
    fun setDarkModeMenu(mode: Int) = settingRepository.setMode(mode)

    /** The theme picked in the dark-mode setting (mode 1 light, 2 dark, otherwise the system's). */
    fun currentTheme(): String = when (getDarkModeMenu()) {
        1 -> "light"
        2 -> "dark"
        else -> "system"
    }
    fun setDarkModeSettingValue(value: String) = settingRepository.setKey(value)
}
