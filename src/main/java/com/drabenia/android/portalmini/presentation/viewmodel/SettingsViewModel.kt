/*
 * Backs the settings screen. Each stored setting is mirrored in a LiveData that a refresh method
 * fills from a use case. The toggle setters first compare the requested value with the stored one
 * and do nothing when they match. On a real change they update the LiveData and write the use
 * case, and the four notification toggles also pass a flag to postUpdateFlag. That flag is posted
 * only after setLoggingEnabled(true). loadUserProfile and loadVersionCheck run Rx streams on io,
 * deliver on the main thread, and are registered through addDisposable. Navigation actions are
 * one-shot EventLiveData signals without payload, except openUrlEvent, which carries a URL string.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.StringResolver
import com.drabenia.android.portalmini.common.utils.versionToInt
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.notify.NotificationSettingCallback
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import app.entity.ServiceInfoEntity
import app.entity.UserEntity
import eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import livedata.EventLiveData
import app.model2.SettingVersionInfoDetail
import app.model2.User
import app.model2.toItemSummary
import app.model2.toUser

internal class SettingsViewModel(
    private val resourcesProvider: StringResolver,
    private val userUseCase: UserUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val portalUseCase: ServiceSettingsUseCase,
    private val browserSettingUseCase: BrowserSettingUseCase,
    private val darkModeUseCase: SettingUseCase
) : BaseViewModel() {

    /**
     * One-shot signals for the screen: trigger() fires them without a payload, and each has a
     * matching fire method below.
     */
    val loginEvent = EventLiveData<Any>()
    val passwordEvent = EventLiveData<Any>()
    val introEvent = EventLiveData<Any>()
    val openUrlEvent = EventLiveData<String>()
    val logoutEvent = EventLiveData<Any>()
    val helpEvent = EventLiveData<Any>()
    val termsEvent = EventLiveData<Any>()
    val deleteEvent = EventLiveData<Any>()
    val settingsEvent = EventLiveData<Any>()
    val policyEvent = EventLiveData<Any>()
    val licenseEvent = EventLiveData<Any>()
    val contactEvent = EventLiveData<Any>()
    val webEvent = EventLiveData<Any>()
    val aboutEvent = EventLiveData<Any>()
    val updateEvent = EventLiveData<Any>()

    /**
     * The mutable backing fields are private and exposed as read-only LiveData, so only this view
     * model writes them.
     */
    private val _user = MutableLiveData<User>()
    val user: LiveData<User> get() = _user
    private val _versionCheckResult = MutableLiveData<SettingVersionInfoDetail>()
    val versionCheckResult: LiveData<SettingVersionInfoDetail> get() = _versionCheckResult
    private val _pushEnabled = MutableLiveData<Boolean>()
    val pushEnabled: LiveData<Boolean> get() = _pushEnabled
    private val _alarmEnabled = MutableLiveData<Boolean>()
    val alarmEnabled: LiveData<Boolean> get() = _alarmEnabled
    private val _vibrateEnabled = MutableLiveData<Boolean>()
    val vibrateEnabled: LiveData<Boolean> get() = _vibrateEnabled
    private val _previewEnabled = MutableLiveData<Boolean>()
    val previewEnabled: LiveData<Boolean> get() = _previewEnabled
    private val _notificationEnabled = MutableLiveData<Boolean>()
    val notificationEnabled: LiveData<Boolean> get() = _notificationEnabled
    val customDialogEvent = EventLiveData<Any>()
    private val _themeMode = MutableLiveData<Int>()
    val themeMode: LiveData<Int> get() = _themeMode

    /**
     * lockState is this same object typed as LiveData. Only setLockState writes it, and only when
     * the value differs from isEnableSearch().
     */
    private val lockEnabled = MutableLiveData<Boolean>()
    val lockState: LiveData<Boolean> = lockEnabled

    /**
     * Gates postUpdateFlag. It stays false until setLoggingEnabled(true), so toggles before that
     * change storage but post no flag.
     */
    private var loggingEnabled: Boolean = false

    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }

    fun openMemberInfo() {
        // Sets the value directly instead of calling trigger(), so the observer receives the URL
        // string as payload.
        openUrlEvent.value = "https://member.portal.example/m/modify/myinfo.sk"
    }

    fun fireLogoutEvent() {
        logoutEvent.trigger()
    }

    /**
     * Returns the current version prefixed with V plus a status string. For example, current
     * "1.2.0" gives the displayed text "V1.2.0". updateRequired is chosen only when both version
     * codes are positive and AppUtils.isVersionNewer(current, registered) returns true; every
     * other case yields latestVersion.
     */
    fun buildVersionInfo(currentVersion: String, registeredVersion: String): SettingVersionInfoDetail {
        val formattedVersion = "V$currentVersion"
        val currentVersionCode = versionToInt(currentVersion)
        val registeredVersionCode = versionToInt(registeredVersion)
        // A version whose versionToInt code is zero or negative is treated as up to date instead
        // of being compared.
        val status = if (currentVersionCode <= 0 || registeredVersionCode <= 0) {
            resourcesProvider.getString(ResourceIds.StyleIds.latestVersion)
        } else if (AppUtils.isVersionNewer(currentVersion, registeredVersion)) {
            resourcesProvider.getString(ResourceIds.StyleIds.updateRequired)
        } else {
            resourcesProvider.getString(ResourceIds.StyleIds.latestVersion)
        }
        return SettingVersionInfoDetail(formattedVersion, status)
    }

    fun fireHelpEvent() {
        helpEvent.trigger()
    }

    fun fireContactEvent() {
        contactEvent.trigger()
    }

    fun setPasswordLockSetting(enabled: Boolean) {
        browserSettingUseCase.setBlockPopup(enabled)
    }

    fun fireLicenseEvent() {
        licenseEvent.trigger()
    }

    fun setSyncTime(time: String) {
        notificationUseCase.setStartTime(time)
    }

    fun fireTermsEvent() {
        termsEvent.trigger()
    }

    fun isAutoLoginOn(): Boolean {
        return browserSettingUseCase.isGeolocation()
    }

    fun setAutoLoginOn(enabled: Boolean) {
        browserSettingUseCase.setGeolocation(enabled)
    }

    fun setPopupBlocked(enabled: Boolean) {
        browserSettingUseCase.setEnableSearch(enabled)
    }

    fun setPasswordLockOn(enabled: Boolean) {
        browserSettingUseCase.setZoomEnable(enabled)
    }

    fun refreshAlarmEnabled() {
        _alarmEnabled.value = notificationUseCase.isVibrating
    }

    // Reports the changed setting flag only while loggingEnabled is set
    private fun postUpdateFlag(flags: Long) {
        if (loggingEnabled) {
            // The flag tells the receiver which setting changed. Each notification toggle passes
            // its own constant.
            NotificationDataManager.notifyWithDelay(
                NotificationSettingCallback,
                NotificationSettingCallback,
                flags
            )
        }
    }

    fun isDarkMode(): Boolean {
        return darkModeUseCase.isDarkMode()
    }

    fun isPasswordLockOn(): Boolean {
        return browserSettingUseCase.isZoomEnable()
    }

    /**
     * Returns the same getDarkModeMenu() value that refreshThemeMode publishes into themeMode.
     */
    fun getThemeModeIndex(): Int {
        return darkModeUseCase.getDarkModeMenu()
    }

    fun refreshThemeMode() {
        _themeMode.value = darkModeUseCase.getDarkModeMenu()
    }

    fun refreshPushEnabled() {
        _pushEnabled.value = notificationUseCase.isTimeSet
    }

    fun refreshNotificationEnabled() {
        _notificationEnabled.value = notificationUseCase.isSystemLocked()
    }

    fun refreshVibrateEnabled() {
        _vibrateEnabled.value = notificationUseCase.isVibrationEnabled
    }

    /**
     * Returns the value setVibrateEnabled stores when vibrate is switched on, which is a
     * millisecond timestamp string.
     */
    val sessionToken: String get() {
        return notificationUseCase.getRingtoneUri()
    }

    val userId: String get() {
        return notificationUseCase.getPreviewTextRaw()
    }

    /**
     * Each call adds a separate subscription through addDisposable. Results reach onUserLoaded on
     * the main thread.
     */
    fun loadUserProfile() {
        // Subscribes on io and delivers on the main thread because LiveData.value may only be set
        // there. On error the trace is printed and user keeps its previous value.
        addDisposable(
            userUseCase.observeUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded, this::logErrorReport)
        )
    }

    /**
     * Converts the entity with toUser and publishes it. This runs on the main thread because of
     * observeOn in loadUserProfile.
     */
    private fun onUserLoaded(entity: UserEntity) {
        _user.value = entity.toUser()
    }

    /**
     * Error handler for loadUserProfile. It only prints the trace, so no error state reaches the
     * screen.
     */
    private fun logErrorReport(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun firePolicyEvent() {
        policyEvent.trigger()
    }

    fun fireUpdateEvent() {
        updateEvent.trigger()
    }

    fun fireWebEvent() {
        webEvent.trigger()
    }

    fun fireIntroEvent() {
        introEvent.trigger()
    }

    fun fireCustomDialogEvent() {
        customDialogEvent.trigger()
    }

    fun fireDeleteEvent() {
        deleteEvent.trigger()
    }

    fun fireAboutEvent() {
        aboutEvent.trigger()
    }

    fun firePasswordEvent() {
        passwordEvent.trigger()
    }

    fun fireLoginEvent() {
        loginEvent.trigger()
    }

    fun fireSettingsEvent() {
        settingsEvent.trigger()
    }

    /**
     * Passes a callback that ignores both success and failure codes, so this call reports no
     * result back.
     */
    fun logoutUser() {
        userUseCase.fetchUserInfo(NoOpResultCallback())
    }

    fun isAdBlockEnabled(): Boolean {
        return browserSettingUseCase.isBlockPopup()
    }

    /**
     * The stored value is read with isSystemLocked(), the same source refreshNotificationEnabled
     * uses, and written with setAdEnabled(). The LiveData is updated before storage. Example:
     * stored false and enabled true sets notificationEnabled to true, stores true and posts 128.
     */
    fun setNotificationEnabled(enabled: Boolean) {
        val current = notificationUseCase.isSystemLocked()
        if (enabled != current) {
            _notificationEnabled.value = enabled
            notificationUseCase.setAdEnabled(enabled)
            postUpdateFlag(128)
        }
    }

    /**
     * On a change it stores the value with setHeadsUpEnabled. Only when switching on does it also
     * record System.currentTimeMillis() as a string through setRingtoneUri, which sessionToken
     * returns; switching off leaves the last timestamp in place. Unlike the other notification
     * toggles, this one sets the LiveData after the writes.
     */
    fun setVibrateEnabled(enabled: Boolean) {
        val current = notificationUseCase.isVibrationEnabled
        if (enabled != current) {
            notificationUseCase.setHeadsUpEnabled(enabled)
            if (enabled) {
                notificationUseCase.setRingtoneUri(System.currentTimeMillis().toString())
            }
            _vibrateEnabled.value = enabled
            postUpdateFlag(536870912L)
        }
    }

    fun setLockState(enabled: Boolean) {
        val current = browserSettingUseCase.isEnableSearch()
        // Compares against isEnableSearch() and writes through setPopupBlocked(); lockEnabled is
        // updated first.
        if (enabled != current) {
            lockEnabled.value = enabled
            setPopupBlocked(enabled)
        }
    }

    /**
     * Reads isFirstLaunch, as refreshPreviewEnabled does, and writes setAlarmEnabled(). Example:
     * stored true and enabled false sets previewEnabled to false, stores false and posts 65536 if
     * logging is on.
     */
    fun setPreviewEnabled(enabled: Boolean) {
        val current = notificationUseCase.isFirstLaunch
        if (enabled != current) {
            _previewEnabled.value = enabled
            notificationUseCase.setAlarmEnabled(enabled)
            postUpdateFlag(65536)
        }
    }

    /**
     * Reads isVibrating, as refreshAlarmEnabled does, and writes setBadgeEnabled(). When switching
     * on it also stores the current millisecond time string with setDeviceKey. Switching off
     * leaves that key unchanged.
     */
    fun setAlarmEnabled(enabled: Boolean) {
        val current = notificationUseCase.isVibrating
        if (enabled != current) {
            _alarmEnabled.value = enabled
            notificationUseCase.setBadgeEnabled(enabled)
            if (enabled) {
                notificationUseCase.setDeviceKey(System.currentTimeMillis().toString())
            }
            postUpdateFlag(131072)
        }
    }

    /**
     * Goes through isPasswordLockOn and setPasswordLockOn, so it reads and writes the zoom
     * setting. The EventBus post of 1005 and the SET61 click stat are sent only on a real change,
     * so repeated calls with the same value send nothing.
     */
    fun setPasswordLock(enabled: Boolean) {
        if (isPasswordLockOn() != enabled) {
            setPasswordLockOn(enabled)
            EventBus.post(1005)
            StatUtil.sendClickStat(App.getInstance(), "SET61")
        }
    }

    fun refreshPreviewEnabled() {
        _previewEnabled.value = notificationUseCase.isFirstLaunch
    }

    fun isLockEnabled(): Boolean {
        return browserSettingUseCase.isEnableSearch()
    }

    /**
     * Fetches the service info on io and publishes the comparison on the main thread. A failure
     * only prints the trace, leaving versionCheckResult at its previous value, or unset if no
     * result has arrived yet.
     */
    fun loadVersionCheck() {
        val endpoint = "/OApi/RestApiSSL/MO/400010/portalService5/v1?platform=android"
        addDisposable(
            portalUseCase.fetchPortalService(endpoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVersionLoaded, this::logVersionError)
        )
    }

    /**
     * Compares the installed version name with the version taken from the response's versionInfo,
     * through buildVersionInfo.
     */
    private fun onVersionLoaded(entity: ServiceInfoEntity) {
        val currentVersion = AppUtils.getAppVersionName()
        val registeredVersion = entity.versionInfo.toItemSummary().version
        _versionCheckResult.value = buildVersionInfo(currentVersion, registeredVersion)
    }

    private fun logVersionError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    enum class ThemeMode {
        SYSTEM_DEFAULT,
        LIGHT,
        DARK
    }

    /**
     * Result callback whose onSuccess and onFail both do nothing; logoutUser uses it.
     */
    class NoOpResultCallback : IResultCallback {
        override fun onSuccess() {}
        override fun onFail(code: Int) {}
    }
}
