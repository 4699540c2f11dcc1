/*
 * Implements the preference flags as a plain pass-through to one flag store, with no caching or
 * checks. Each getter reads one store value and its setter writes the same one: isLocked/setDebug
 * use the crash-server flag, getKey/setKey the dark mode setting value, isVisible/setVisible the
 * crash agreement and isEnabled/setEnabled dark mode.
 */
package com.drabenia.android.portalmini.data.repository

import com.drabenia.android.portalmini.data.source.local.FlagStore
import app.account.PreferenceFlags

class SettingRepositoryImpl(
    private val settingDataSource: FlagStore
) : PreferenceFlags {
    override fun isLocked(): Boolean = settingDataSource.isCrashUseServer()

    override fun setDebug(debug: Boolean) {
        settingDataSource.setCrashUseServer(debug)
    }

    override fun getKey(): String {
        return settingDataSource.getDarkModeSettingValue()
    }

    override fun setKey(value: String) {
        settingDataSource.setDarkModeSettingValue(value)
    }

    /**
     * This is the same dark mode menu value that the portal and stat repositories send as a
     * request argument, so setMode changes what those requests carry.
     */
    override fun getMode(): Int = settingDataSource.getDarkModeMenu()

    override fun setMode(mode: Int) {
        settingDataSource.setDarkModeMenu(mode)
    }

    override fun isVisible(): Boolean = settingDataSource.isCrashUseAgree()

    override fun setVisible(visible: Boolean) {
        settingDataSource.setCrashUseAgree(visible)
    }

    override fun isEnabled(): Boolean = settingDataSource.isDarkMode()

    override fun setEnabled(enabled: Boolean) {
        settingDataSource.setDarkMode(enabled)
    }
}
