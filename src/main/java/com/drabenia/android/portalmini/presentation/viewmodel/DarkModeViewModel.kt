/*
 * Stores the user's theme choice as a menu index and applies the matching theme mode at once. It
 * also offers a one-shot reload event for screens that must redraw afterwards.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.content.Context
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import livedata.EventLiveData

class DarkModeViewModel(
    private val darkModeUseCase: SettingUseCase
) : BaseViewModel() {

    private val _reloadEvent = EventLiveData<Any?>()
    val reloadEvent : EventLiveData<Any?>
        get() = _reloadEvent

    fun emitReload() {
        this._reloadEvent.trigger()
    }

    fun setDarkMode(context: Context, mode: Int) {
        darkModeUseCase.setDarkModeMenu(mode)
        // Index 0 maps to SYSTEM_DEFAULT, 1 to LIGHT and 2 to DARK. Any other value is still saved
        // by setDarkModeMenu but changes no theme.
        when (mode) {
            0 -> DarkModeUtil.setDarkMode(context, SettingsViewModel.ThemeMode.SYSTEM_DEFAULT)
            1 -> DarkModeUtil.setDarkMode(context, SettingsViewModel.ThemeMode.LIGHT)
            2 -> DarkModeUtil.setDarkMode(context, SettingsViewModel.ThemeMode.DARK)
        }
    }

    fun getDarkMode(): Int {
        return darkModeUseCase.getDarkModeMenu()
    }
}
