/*
 * Decides whether crash reporting runs by combining a user consent flag and a server-controlled
 * permission flag, both persisted through the settings use case. initialize loads both flags,
 * creates the Crashlytics-backed method and applies them. enable, disable and updateAllowed each
 * change one flag, store it and re-apply. Collection is switched on only when both flags are true.
 */
package com.drabenia.android.portalmini.components.crash

import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.components.crash.crashlytics.CrashlyticsCollectionController
import com.drabenia.android.portalmini.domain.usecase.ToggleSettingUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CrashController : KoinComponent {

    private val settingsUseCase: ToggleSettingUseCase by inject()
    private val appContext = App.getAppContext()
    /**
     * Null until initialize runs; applyCrashMethod returns early while it is null, so flag changes
     * made before then are only stored.
     */
    private var mCrashMethod: CrashMethod? = null

    /**
     * Both flags start as true until loadSettings overwrites them from stored settings.
     */
    private var crashAllowed = true
    private var crashEnabled = true

    @JvmName("settingsUseCase")
    private fun getSettingsUseCase() = settingsUseCase

    private fun loadSettings() {
        crashEnabled = getSettingsUseCase().isCrashUseAgree()
        crashAllowed = getSettingsUseCase().isCrashUseServer()
    }

    private fun saveEnabled(enabled: Boolean) {
        getSettingsUseCase().setCrashUseAgree(enabled)
    }

    private fun applyCrashMethod() {
        val method = mCrashMethod ?: return
        if (crashEnabled && crashAllowed) {
            method.enable()
        } else {
            method.disable()
        }
    }

    fun initialize() {
        loadSettings()
        mCrashMethod = CrashlyticsCollectionController(appContext)
        applyCrashMethod()
    }

    fun enable() {
        // A user cannot opt in while the server disallows it; the call then leaves stored consent
        // and the collector untouched.
        if (!crashAllowed) return
        saveEnabled(true)
        crashEnabled = true
        applyCrashMethod()
    }

    fun disable() {
        saveEnabled(false)
        crashEnabled = false
        applyCrashMethod()
    }

    fun updateAllowed(receivedValue: String?) {
        // Only the exact string "1" allows; null, "0", " 1" or any other value disallows, and that
        // result is saved.
        crashAllowed = receivedValue == "1"
        getSettingsUseCase().setCrashUseServer(crashAllowed)
        applyCrashMethod()
    }

    fun isCrashEnabled(): Boolean {
        return crashEnabled
    }

    /**
     * Changes the in-memory flag only: nothing is saved and applyCrashMethod is not called, so the
     * collector keeps its state until the next apply.
     */
    fun setCrashEnabled(value: Boolean) {
        this.crashEnabled = value
    }
}
