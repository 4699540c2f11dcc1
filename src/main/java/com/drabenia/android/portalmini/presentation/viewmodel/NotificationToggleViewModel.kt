/*
 * Mirrors two notification toggles in LiveData, writes changes back through notificationUseCase,
 * then signals NotificationDataManager with a flag. reload must run to give both LiveData values
 * their first state.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.notify.NotificationSettingCallback
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase

class NotificationToggleViewModel (
    private val notificationUseCase: NotificationUseCase,
) : BaseViewModel() {
    private val primaryToggleData = MutableLiveData<Boolean>()
    val primaryToggle: LiveData<Boolean>
        get() = primaryToggleData
    private val secondaryToggleData = MutableLiveData<Boolean>()
    val secondaryToggle: LiveData<Boolean>
        get() = secondaryToggleData

    /**
     * True sends flag 32768 and false sends flag 4.
     */
    private fun applyFlag(enabled: Boolean) {
        if (enabled) {
            updateFlags(32768L)
            return
        }
        updateFlags(4L)
    }

    fun setPrimaryEnabled(isOn: Boolean) {
        // Nothing happens when the value already matches isPopupEnabled; otherwise the flag sent
        // follows the stored isNightModeEnabled state rather than isOn.
        if (isOn != notificationUseCase.isPopupEnabled) {
            primaryToggleData.value = isOn

            notificationUseCase.setSilent(isOn)
            applyFlag(notificationUseCase.isNightModeEnabled)
        }
    }

    fun reload() {
        primaryToggleData.value = notificationUseCase.isPopupEnabled
        secondaryToggleData.value = notificationUseCase.isNightModeEnabled
    }

    fun setSecondaryEnabled(isOn: Boolean) {
        // Unlike the primary toggle, this always writes the value and sends a flag, even when the
        // value is unchanged.
        secondaryToggleData.value = isOn

        notificationUseCase.setVisibleOnLockScreen(isOn)
        applyFlag(isOn)
    }

    fun updateFlags(flags: Long) {
        NotificationDataManager.notifyWithDelay(
            NotificationSettingCallback,
            NotificationSettingCallback,
            flags
        )
    }
}
