/*
 * A screen model for app information: construction first resets the progress, dialog and help-link
 * state, then loads service info once through SingleCallbackHelper. A successful load stores a
 * version summary in portalInfo, and serverVersion and isUpdateAvailable read it. Either outcome
 * sets loaded to true. The remaining methods only write LiveData flags or the help link for the
 * screen to observe, and the crash-reporting property passes straight through to CrashController.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.components.crash.CrashController
import app.entity.ServiceInfoEntity
import app.model2.VersionInfo
import app.model2.toItemSummary
import app.single.SingleCallbackHelper

class AppInfoViewModel(
    private val portalUseCase: com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase,
) : BaseViewModel() {
    /**
     * Null until a load succeeds; serverVersion falls back to the app version while it is null.
     */
    private var portalInfo: VersionInfo? = null

    var progressVisible = MutableLiveData<Boolean>(false)
    /**
     * Holds the instance present at construction, so assigning a new object to progressVisible
     * would leave this alias on the old one; the same holds for each var/Live pair below.
     */
    val progressVisibleLive: MutableLiveData<Boolean> = progressVisible

    var dialogVisible = MutableLiveData<Boolean>(false)
    val dialogVisibleLive: MutableLiveData<Boolean> = dialogVisible

    var helpUrl = MutableLiveData<String?>("")
    val helpUrlLive: MutableLiveData<String?> = helpUrl

    var mailVisible = MutableLiveData<Boolean>(false)
    val mailVisibleLive: MutableLiveData<Boolean> = mailVisible

    var loaded = MutableLiveData<Boolean>(false)
    val loadedLive: MutableLiveData<Boolean> = loaded

    init {
        resetState()
        load()
    }

    private fun load() {
        val d = SingleCallbackHelper<ServiceInfoEntity>()
            .subscribeIo({ success: ServiceInfoEntity ->
                portalInfo = success.versionInfo.toItemSummary()
                // Set on both success and error, so it means the request finished, not that
                // portalInfo was filled.
                loaded.value = true
            }, { error: Throwable ->
                error.printStackTrace()
                loaded.value = true
            }) {
                portalUseCase.fetchPortalService(
                    "/OApi/RestApiSSL/MO/400010/nateService5/v1?platform=android"
                )
            }
        // Registered so BaseViewModel disposes the request in onCleared.
        addDisposable(d)
    }

    /**
     * Not stored here: every read and write goes to CrashController's own state.
     */
    var isCrashReportingEnabled: Boolean
        get() = CrashController.isCrashEnabled()
        set(enabled) {
            if (enabled) {
                CrashController.enable()
            } else {
                CrashController.disable()
            }
        }

    /**
     * Leaves mailVisible and loaded untouched.
     */
    fun resetState() {
        progressVisible.value = false
        dialogVisible.value = false
        helpUrl.value = ""
    }

    val appVersion: String get() {
        val version = AppUtils.getAppVersionName()
        // An empty version name reports "0.0.0".
        return if (version.isNotEmpty()) {
            version
        } else {
            "0.0.0"
        }
    }

    val serverVersion: String get() {
        // Before a successful load this returns appVersion, so isUpdateAvailable then compares the
        // app version with itself.
        return portalInfo?.version ?: appVersion
    }

    val isUpdateAvailable: Boolean
        get() = AppUtils.isVersionNewer(appVersion, serverVersion)

    fun showProgress() {
        progressVisible.value = true
    }

    fun showDialog() {
        dialogVisible.value = true
    }

    fun onHelp() {
        // onHelp and openMailInquiry share helpUrl, so the last call decides which link observers
        // see.
        helpUrl.value = HELP_URL
    }

    fun openMailInquiry() {
        helpUrl.value = MAIL_URL
    }

    fun showMail() {
        mailVisible.value = true
    }

    companion object {
        private const val HELP_URL = "https://m.helpdesk.example/mobile/faq?nodeIds=NODE0000000274"
        private const val MAIL_URL = "https://m.helpdesk.example/mobile/mail/inquiry"
    }
}
