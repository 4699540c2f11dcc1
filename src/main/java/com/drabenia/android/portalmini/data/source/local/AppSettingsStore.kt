/*
 * Stores app settings through PreferenceStore.useSettingPrefs(), which each method fetches anew on
 * every call, so nothing is cached here and a write shows up on the next read of the same key. The
 * settings are dark mode flags, a dark mode menu index and setting string, and two crash-related
 * flags. Boolean readers return true for a key that was never written.
 */
package com.drabenia.android.portalmini.data.source.local

import android.content.Context
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import preferences.PreferenceStore

/**
 * Each reader and writer pair shares one key: isDarkMode and setDarkMode share dark_mode,
 * isCrashUseAgree and setCrashUseAgree share crash_use_agree, and isCrashUseServer and
 * setCrashUseServer share crash_use_server.
 */
class AppSettingsStore(val context: Context) : FlagStore {

    private val darkModeKey = "dark_mode"
    private val crashUseAgreeKey = "crash_use_agree"
    private val crashUseServerKey = "crash_use_server"
    /**
     * The menu key and the setting-value key are each used only by their own getter and setter;
     * the menu index defaults to 0 when nothing is stored.
     */
    private val darkModeMenuKey = "dark_mode_menu"
    private val darkModeSettingValueKey = "dark_mode_setting_value"

    override fun isDarkMode(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean(darkModeKey, true)

    override fun isCrashUseAgree(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean(crashUseAgreeKey, true)

    override fun isCrashUseServer(): Boolean =
        PreferenceStore.useSettingPrefs().getBoolean(crashUseServerKey, true)

    override fun getDarkModeMenu(): Int =
        PreferenceStore.useSettingPrefs().getInt(darkModeMenuKey, 0)

    /**
     * When nothing is stored, the default follows the system's current dark mode through
     * DarkModeUtil, giving "dark" on a device in dark mode and "light" otherwise. Once a value is
     * written, the stored string wins whatever the system state is.
     */
    override fun getDarkModeSettingValue(): String {
        val defaultValue = if (DarkModeUtil.isDarkModeEnabled(context)) "dark" else "light"
        return PreferenceStore.useSettingPrefs().getString(darkModeSettingValueKey, defaultValue)
    }

    override fun setCrashUseServer(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean(crashUseServerKey, value)
    }

    override fun setDarkMode(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean(darkModeKey, value)
    }

    override fun setCrashUseAgree(value: Boolean) {
        PreferenceStore.useSettingPrefs().putBoolean(crashUseAgreeKey, value)
    }

    override fun setDarkModeMenu(mode: Int) {
        PreferenceStore.useSettingPrefs().putInt(darkModeMenuKey, mode)
    }

    override fun setDarkModeSettingValue(value: String) {
        PreferenceStore.useSettingPrefs().putString(darkModeSettingValueKey, value)
    }
}
