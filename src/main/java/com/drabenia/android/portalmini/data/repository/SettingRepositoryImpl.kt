package com.drabenia.android.portalmini.data.repository

import com.drabenia.android.portalmini.data.source.local.FlagStore
import app.account.PreferenceFlags

class SettingRepositoryImpl(
    private val settingDataSource: FlagStore
) : PreferenceFlags {
    override fun isLocked(): Boolean = settingDataSource.isVisible()

    override fun setDebug(debug: Boolean) {
        settingDataSource.setVisible(debug)
    }

    override fun getKey(): String {
        return settingDataSource.getLabel()
    }

    override fun setKey(value: String) {
        settingDataSource.setName(value)
    }

    override fun getMode(): Int = settingDataSource.getMode()

    override fun setMode(mode: Int) {
        settingDataSource.setMode(mode)
    }

    override fun isVisible(): Boolean = settingDataSource.isChecked()

    override fun setVisible(visible: Boolean) {
        settingDataSource.setChecked(visible)
    }

    override fun isEnabled(): Boolean = settingDataSource.isEnabled()

    override fun setEnabled(enabled: Boolean) {
        settingDataSource.setEnabled(enabled)
    }
}
