package com.drabenia.android.portalmini.data.source.local

import android.content.Context
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import preferences.PreferenceStore

/**
 * Readers and writers pair up by key, not by method name. isReady and setEnabled share dark_mode,
 * isSelected and setChecked share crash_use_agree, and isActive and setVisible share
 * crash_use_server.
 */
class AppSettingsStore(val context: Context) : FlagStore {

    private val darkModeKey = "dark_mode"
    private val crashUseAgreeKey = "crash_use_agree"
    private val crashUseServerKey = "crash_use_server"
    private val darkModeMenuKey = "dark_mode_menu"
    private val darkModeSettingValueKey = "dark_mode_setting_value"

    /**
     * Boolean flags read as true until they are first written.
     */
    override fun isEnabled(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean2(darkModeKey, true)

    override fun isChecked(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean2(crashUseAgreeKey, true)

    override fun isVisible(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean2(crashUseServerKey, true)

    override fun getMode(): Int =
        PreferenceStore.useSettingPrefs().getInt2(darkModeMenuKey, 0)

    override fun getLabel(): String {
        // With nothing stored, the label follows the system's current dark mode state.
        val defaultValue = if (DarkModeUtil.isDarkModeEnabled(context)) "dark" else "light"
        return PreferenceStore.useSettingPrefs().getString2(darkModeSettingValueKey, defaultValue)
    }

    override fun setVisible(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean2(crashUseServerKey, value)
    }

    override fun setEnabled(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean2(darkModeKey, value)
    }

    override fun setChecked(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean2(crashUseAgreeKey, value)
    }

    override fun setMode(mode: Int) {
        PreferenceStore.useSettingPrefs().putInt2(darkModeMenuKey, mode)
    }

    override fun setName(value: String) {
        PreferenceStore.useSettingPrefs().putString2(darkModeSettingValueKey, value)
    }
}
