/*
 * Holds the portal screen's state and decides which startup dialogs and popups to show.
 * Construction starts an asynchronous portal-service fetch, loads user info when logged in and
 * records the launch. A successful fetch feeds checkUpdate, which runs an ordered chain of checks
 * that each either fire one event and stop the chain or pass. Only when every check passes does
 * the breaking notice get evaluated against its login, version and date rules. State is kept in
 * the use cases' stored values, and the screen reads results through the exposed LiveData and
 * one-shot EventLiveData getters.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.text.TextUtils
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.ShortcutUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.common.utils.isBlankOrNull
import com.drabenia.android.portalmini.components.crash.CrashController
import com.drabenia.android.portalmini.components.notify.NotiDeleteAsyncTask
import com.drabenia.android.portalmini.components.notify.NotiUpdateAsyncTask
import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.EndingAdUseCase
import com.drabenia.android.portalmini.domain.usecase.IntroUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import app.entity.ServiceInfoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.EventLiveData
import app.model2.BreakingSisa
import app.model2.EndingAdInfo
import app.model2.NoticeInfo
import app.model2.PackageInfo
import app.model2.ReferUrlsInfo
import app.model2.VersionInfo
import app.model2.toBreakingSisa
import app.model2.toEndingAdInfo
import app.model2.toLinkListInfos
import app.model2.toGoogleUrlInfoList
import app.model2.toIntroInfo
import app.model2.toItemSummary
import app.model2.toNoticeInfo
import app.model2.toPackageInfoList
import app.model2.toReferUrlsInfo
import app.single.SingleCallbackHelper
import app.config.ServerUrls

class PortalViewModel(
    private val introUseCase: IntroUseCase,
    private val portalUseCase: ServiceSettingsUseCase,
    private val userUseCase: UserUseCase,
    private val endingAdUseCase: EndingAdUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val appConfigurationUseCase: AppConfigUseCase
) : BaseViewModel() {

    /**
     * Stays null until the first successful portal fetch, so endingAdType reports 0 before then.
     */
    private var referUrls: ReferUrlsInfo? = null
    /**
     * Set by each successful portal fetch and read by shouldShowNotice, checkAppVersion and
     * scheduleWeekLaunch; while null, every version, window and login rule falls back to its empty
     * case.
     */
    private var breakingSisa: BreakingSisa? = null
    /**
     * Only stored and read back through setPendingFlag and getPendingFlag; nothing in this class
     * acts on it.
     */
    private var pendingUpdate = false

    /**
     * A notice interval counted in days is multiplied by this to get milliseconds.
     */
    private val dayMillis = DateUtils.DAY_IN_MILLIS
    /**
     * checkUrlList shows the list again once the stored notice date is more than this far in the
     * past.
     */
    private var weekMillis = DateUtils.WEEK_IN_MILLIS

    /**
     * Package name looked up in the server's package list by isAppKeyInList and passed to
     * AppUtils.checkUpdateStatus.
     */
    private val uxppKey = "Uxpp.UC"
    private val appCode = "0000034344"
    /**
     * When stored as the notice date, the stored value turns the package-list popup off for good,
     * unlike a date, which only delays it.
     */
    private val noShow = "noshow"

    /**
     * Every stored notice, read and popup date here is written and parsed with this pattern, so
     * values stored by callers must use it too; getDateTimeFormat exposes it.
     */
    private val dateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    /**
     * Day-only key, so checkDailyCount counts at most one try per calendar day.
     */
    private val dateFormat = "yyyy_MM_dd"

    /**
     * Each EventLiveData below carries one outcome of the checkUpdate chain or of a user action.
     */
    private val introEvent = EventLiveData<NoticeInfo>()
    private val updateCodeEvent = EventLiveData<Any>()
    private val notificationUnansweredEvent = EventLiveData<Any>()
    private val notificationRefusedEvent = EventLiveData<Any>()
    private val notificationIncompleteEvent = EventLiveData<Any>()
    private val consentExpiredEvent = EventLiveData<Any>()
    private val newVersionEvent = EventLiveData<Any>()
    private val noticeEvent = EventLiveData<NoticeInfo>()
    private val urlListEvent = EventLiveData<List<PackageInfo>>()
    private val ledAndLockOffEvent = EventLiveData<Any>()
    private val reviewPromptEvent = EventLiveData<Any>()
    private val shortcutPromptEvent = EventLiveData<Any>()

    /**
     * Each private MutableLiveData is exposed only as read-only LiveData, so only this class sets
     * values.
     */
    private val mutableBreakingSisa = MutableLiveData<BreakingSisa>()
    private val breakingSisaLive: LiveData<BreakingSisa> = mutableBreakingSisa

    private val mutableHomeUrl = MutableLiveData<String>()
    private val homeUrlLive: LiveData<String> = mutableHomeUrl

    private val mutableOpenUrl = MutableLiveData<String>()
    private val openUrlLive: LiveData<String> = mutableOpenUrl

    private val mutableUserInfoLoaded = MutableLiveData<Boolean>()
    private val userInfoLoadedLive: LiveData<Boolean> = mutableUserInfoLoaded

    private val mutableAuthResult = MutableLiveData<Boolean>()
    private val authResultLive: LiveData<Boolean> = mutableAuthResult

    /**
     * Receives the ending ad mapped by loadEndingAd.
     */
    private val endingAdLive = MutableLiveData<EndingAdInfo>()

    /**
     * Only set through setDisplayFlag and read by pushFlagEnabled.
     */
    private var displayFlag = true
    private val pushEvent = EventLiveData<Boolean>()
    private val marketingEvent = EventLiveData<Boolean>()
    private val nightModeEvent = EventLiveData<Boolean>()
    private val restartEvent = EventLiveData<Unit>()
    private val refreshEvent = EventLiveData<Unit>()

    /**
     * A public field with no reads or writes in this class.
     */
    var selectedDate = ""

    /** The url to open once the login the portal screen started has finished. */
    private var pendingUrl: String? = null

    /**
     * Read once login has finished, then cleared by passing null to setPendingUrl.
     */
    fun getPendingUrl(): String? = pendingUrl

    fun setPendingUrl(url: String?) {
        pendingUrl = url
    }

    /** The shortcut prompt was the step that ended checkUpdate; the breaking notice comes next. */
    fun onShortcutDialogClosed() = showBreakingSisaIfNeeded()

    /**
     * loadPortalService only subscribes and returns, so loadUserInfo and recordLaunch run before
     * any fetch result arrives.
     */
    init {
        loadPortalService()
        if (userUseCase.isLogin()) loadUserInfo()
        recordLaunch()
    }

    /**
     * Fires updateCodeEvent only for status 9009; any other status lets the chain continue.
     */
    private fun handleCode9009(status: Int): Boolean {
        return if (status == 9009) {
            updateCodeEvent.call()
            true
        } else false
    }

    /**
     * Allows at most one try per calendar day and at most ten days per server version. Trace: a
     * new version stores count 1 and returns true; on later days the same version bumps 9 to 10
     * and returns true, then at 10 returns false.
     */
    private fun checkDailyCount(versionName: String): Boolean {
        val sdf = SimpleDateFormat(dateFormat)
        val today = sdf.format(Date())

        // A second call on the same day returns false before any counter is read.
        val storedDate = portalUseCase.date
        if (!TextUtils.isEmpty(storedDate) && storedDate == today) {
            return false
        }
        // Today is stored before the version check, so the day is used up even when the count
        // check then returns false.
        portalUseCase.setDate(today)

        // If reading or writing the stored version or count throws, the try is allowed.
        return try {
            val storedVersion = portalUseCase.updateTryVersion
            val storedCount = portalUseCase.updateTryCount

            if (versionName != storedVersion) {
                portalUseCase.setUpdateTryVersion(versionName)
                portalUseCase.setUpdateTryCount(1)
                true
            } else if (storedCount < 10) {
                portalUseCase.setUpdateTryCount(storedCount + 1)
                true
            } else false
        } catch (e: Exception) {
            // Returning true here means a storage failure can still show the new-version prompt.
            true
        }
    }

    /**
     * Falls back to "0.0.0" when the version name is empty, so the version comparisons always get
     * a value.
     */
    private fun currentAppVersion(): String {
        val ver = AppUtils.getAppVersionName()
        return if (ver.isNotEmpty()) ver else "0.0.0"
    }

    /**
     * reloadPortalService repeats this same fetch, so every reload runs the whole checkUpdate
     * chain again with new server data.
     */
    private fun loadPortalService() {
        // breakingSisa is assigned before checkUpdate because the last step of checkUpdate reads
        // it. referUrls and urlList are assigned after it, so code running inside
        // checkUpdate still sees their previous values. On error the exception is only printed and
        // no field changes.
        addDisposable(
            SingleCallbackHelper<ServiceInfoEntity>().subscribeIo(
                onSuccess = { entity ->
                    breakingSisa = entity.eventPopupEntity.toBreakingSisa()
                    UrlUtil.reportFavorites(entity.linkList.toLinkListInfos())
                    introUseCase.saveIntro(entity.customIntroEntity.toIntroInfo())
                    checkUpdate(
                        status = entity.resultCode,
                        noticeInfo = entity.noticeInfo.toNoticeInfo(),
                        versionInfo = entity.versionInfo.toItemSummary(),
                        urlList = entity.packageInfo.toPackageInfoList()
                    )
                    referUrls = entity.referUrlsInfo.toReferUrlsInfo().also {
                        // The crash log switch from the server is passed as a string on every
                        // successful fetch.
                        CrashController.updateAllowed(it.useCrashLog.toString())
                    }

                    portalUseCase.setUrlList(entity.googleAuthUrl.toGoogleUrlInfoList())
                },
                onError = { it.printStackTrace() }
            ) {
                // The lambda supplies the Single that subscribeIo subscribes to.
                portalUseCase.fetchPortalService("/api/portal/service/v1?platform=android")
            }
        )
    }

    /**
     * Reads four stored notification values and fires at most one of three events; the when picks
     * the first matching branch, and any match makes the method return true, which stops
     * checkUpdate.
     */
    private fun checkNotificationState(): Boolean {
        val enable = notificationUseCase.isNoticeVisible()
        val message = notificationUseCase.getPreviewTextRaw()
        val userId = notificationUseCase.userId
        val ringtone = notificationUseCase.getRingtoneUri()

        // The let turns each event call's result into true, while the else branch returns false
        // from the method itself.
        return when {
            !enable && message.isEmpty() -> notificationUnansweredEvent.call()
            enable && (message.isEmpty() || userId.isEmpty()) || ringtone.isEmpty() -> notificationIncompleteEvent.call()
            !enable && message.isNotEmpty() -> notificationRefusedEvent.call()
            else -> return false
        }.let { true }
    }

    /**
     * Fires ledAndLockOffEvent only when both the LED setting and lock-screen visibility are off.
     */
    private fun checkDeviceState(): Boolean {
        return (!notificationUseCase.isLedEnabled && !notificationUseCase.isVisibleOnLock).also {
            if (it) ledAndLockOffEvent.call()
        }
    }


    /**
     * Fires newVersionEvent only when the server version is newer and the daily try limit still
     * allows a prompt.
     */
    private fun checkVersionAndDate(versionName: String): Boolean {
        val isNewer = AppUtils.isVersionNewer(AppUtils.getAppVersionName(), versionName)
        // Evaluated before the if, so the daily count and date are updated even when no newer
        // version exists.
        val dailyCountCheck = checkDailyCount(versionName)

        return if (isNewer && dailyCountCheck) {
            newVersionEvent.call()
            true
        } else false
    }

    /**
     * Stores the launch time and pushes true for each enabled notification flag, so observers see
     * the flags as they stand at startup.
     */
    private fun recordLaunch() {
        appConfigurationUseCase.setLaunchTime(System.currentTimeMillis().toString())
        if (notificationUseCase.isMarkedRead) pushEvent.setOrPostValue(true)
        if (notificationUseCase.isHeadsUpEnabled) marketingEvent.setOrPostValue(true)
        if (notificationUseCase.isVerified()) nightModeEvent.setOrPostValue(true)
        // The time setting is written only when blank, so the first launch time is kept and
        // checkTimeLimit counts two years from it.
        if (isBlankOrNull(notificationUseCase.timeSetting, false)) {
            notificationUseCase.setTimeSetting(System.currentTimeMillis().toString())
        }
    }

    /**
     * Returns true, and posts the list, only when the stored notice date allows it and the app key
     * passes isAppKeyInList.
     */
    private fun checkUrlList(urlList: List<PackageInfo>): Boolean {
        var shouldShow: Boolean
        val noticeReadDate = portalUseCase.getNoticeDate()
        // A stored "noshow" wins over any date. An empty value shows the list. An unparseable date
        // also shows it. A date eight days old shows it, since that exceeds one week, while one
        // from yesterday does not.
        if (noticeReadDate == noShow) shouldShow = false
        else if (!TextUtils.isEmpty(noticeReadDate)) {
            val format = SimpleDateFormat(dateTimeFormat)
            shouldShow = try {
                val date = format.parse(noticeReadDate)
                System.currentTimeMillis() - date.time > weekMillis
            } catch (e: ParseException) {
                true
            }
        } else shouldShow = true
        // The date check alone is not enough; the package must also report an update status of 1
        // or 2.
        if (shouldShow) {
            shouldShow = isAppKeyInList(urlList)
            if (shouldShow) urlListEvent.setOrPostValue(urlList)
        }
        return shouldShow
    }

    /**
     * 정상적으로 모든 판단 조건을 통과나 하였는지을 체크
     */
    private fun shouldShowNotice(): Boolean {
        // Login condition 0 needs a logged-in user and 1 needs a logged-out one; any other value
        // or a null notice puts no login limit.
        val loginCondition = breakingSisa?.loginCondition
        if (loginCondition == 0 && !portalUseCase.isLoggedIn) return false
        if (loginCondition == 1 && portalUseCase.isLoggedIn) return false
        if (!checkAppVersion()) return false

        // A missing or non-numeric hide time leaves 0, which counts as not hidden.
        var hideTime = 0L
        try {
            hideTime = portalUseCase.eventPopupTime.toLong()
        } catch (e: NumberFormatException) {
        } catch (e: NullPointerException) {
        }
        var startTime = 0L
        try {
            val format = SimpleDateFormat(dateTimeFormat)
            // Missing or unparseable start and end dates leave 0; with an end of 0 the window
            // check fails, so such a notice is never shown.
            startTime = format.parse(breakingSisa?.startDate).time
        } catch (e: ParseException) {
        } catch (e: NullPointerException) {
        }
        var endTime = 0L
        try {
            val format = SimpleDateFormat(dateTimeFormat)
            endTime = format.parse(breakingSisa?.endDate).time
        } catch (e: ParseException) {
        } catch (e: NullPointerException) {
        }

        val now = System.currentTimeMillis()
        // Inside the window the notice shows unless a hide time is set and still in the future,
        // for example one stored by scheduleWeekLaunch.
        return if (startTime <= now && now <= endTime) {
            // 브레이킹 시사 노출 여부를 확인
            if (hideTime == 0L || hideTime <= now)
                true
            else false
        } else {
            // Outside the window any stored hide time is reset to "0", so a later window starts
            // unhidden.
            if (hideTime != 0L)
                portalUseCase.setEventPopupTime("0")
            false
        }
    }

    /**
     * Only status 9001 can show the server notice; the stored read value for its id then decides,
     * and a true result posts noticeEvent.
     */
    private fun checkNoticeCode(status: Int, noticeInfo: NoticeInfo): Boolean {
        var shouldShow: Boolean
        if (status == 9001) {
            // The interval is in days; an interval of 3 gives 3 × 86,400,000 = 259,200,000 ms.
            val intervalMillis: Long = noticeInfo.interval.toLong() * dayMillis
            if (!TextUtils.isEmpty(noticeInfo.id)) {
                val noticeTitle = portalUseCase.getUserNoticeRead(noticeInfo.id)
                // A notice whose id equals readNoticeId is never shown here.
                if (portalUseCase.readNoticeId == noticeInfo.id) shouldShow = false
                else {
                    if (!TextUtils.isEmpty(noticeTitle)) {
                        // A stored "R" hides the notice for good; a stored date hides it until the
                        // interval has passed; an empty value or an unparseable date shows it.
                        if (noticeTitle != "R") {
                            val format = SimpleDateFormat(dateTimeFormat)
                            shouldShow = try {
                                val date = format.parse(noticeTitle)
                                System.currentTimeMillis() - date.time > intervalMillis
                            } catch (e: ParseException) {
                                true
                            }
                        } else shouldShow = false
                    } else shouldShow = true
                }
            } else shouldShow = true
            if (shouldShow) noticeEvent.setOrPostValue(noticeInfo)
        } else shouldShow = false
        return shouldShow
    }

    /**
     * 앱의 버전이 체크 버전의 범위 안에 포함 되는 버전이면 통과
     */
    private fun checkAppVersion() = if ((breakingSisa?.minVersion.isNullOrEmpty()
                || breakingSisa?.minVersion == "0")
        && (breakingSisa?.maxVersion.isNullOrEmpty()
                || breakingSisa?.maxVersion == "0")
    ) {
        // With no minimum or maximum version set (empty or "0"), every app version passes; with
        // bounds set, it passes when the app equals each bound or isVersionNewer holds for minVer
        // against appVer and for appVer against maxVer; a null notice with bounds set fails.
        true
    } else if (null != breakingSisa) {
        val appVer = currentAppVersion()
        val minVer = breakingSisa!!.minVersion
        val maxVer = breakingSisa!!.maxVersion
        (AppUtils.isVersionEqual(minVer, appVer) || AppUtils.isVersionNewer(minVer, appVer)) &&
                (AppUtils.isVersionEqual(appVer, maxVer) || AppUtils.isVersionNewer(appVer, maxVer))
    } else {
        false
    }

    /**
     * Portal ID 와 Packages를 확인후 접속된 Portal값이 검색 가능한지 판별
     */
    private fun isAppKeyInList(urlList: List<PackageInfo>): Boolean {
        // Takes lastVer from the first entry whose package name equals uxppKey; with no such entry
        // the empty string is passed on.
        var latestVersion = ""
        for (data in urlList) {
            if (uxppKey == data.packageName) {
                latestVersion = data.lastVer
                break
            }
        }

        // Only status codes 1 and 2 count as a match; any other value returns false.
        val updateStatus = AppUtils.checkUpdateStatus(uxppKey, latestVersion)
        return (2 == updateStatus || 1 == updateStatus)
    }

    /**
     * Status 9 or 9999 posts the notice as introEvent and stops the chain before any other check
     * runs.
     */
    private fun handleNoticeCode(status: Int, noticeInfo: NoticeInfo): Boolean {
        return if (status == 9 || status == 9999) {
            introEvent.setOrPostValue(noticeInfo)
            true
        } else false
    }

    /**
     * 시간 checking
     */
    private fun checkTimeLimit(): Boolean {
        // Fires consentExpiredEvent when the stored time setting and the earliest enabled stored
        // time are both over two years old. An empty time setting counts as epoch time, so that
        // first test always passes.
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        val setTimeStr = notificationUseCase.timeSetting
        if (setTimeStr.isEmpty())
            calendar.timeInMillis = 0L
        else
            calendar.timeInMillis = setTimeStr.toLong()

        calendar.add(Calendar.YEAR, 2)
        if (now > calendar.timeInMillis) {
            val dndEnabled = notificationUseCase.isDndEnabled()
            val systemLocked = notificationUseCase.isSystemLocked()
            val vibrationEnabled = notificationUseCase.isVibrationEnabled
            // The second, stricter test runs only when DND, system lock or vibration is enabled.
            if (dndEnabled || systemLocked || vibrationEnabled) {
                try {
                    // latestTime throws NumberFormatException on a non-numeric stored value; the
                    // catch treats that as not expired.
                    calendar.timeInMillis = latestTime()
                    calendar.add(Calendar.YEAR, 2)
                    if (now > calendar.timeInMillis) {
                        consentExpiredEvent.call()
                        return true
                    }
                } catch (e: NumberFormatException) {
                }
            }
        }
        return false
    }

    /**
     * Runs once per successful portal fetch, on whichever thread SingleCallbackHelper delivers the
     * result.
     */
    private fun checkUpdate(
        status: Int,
        noticeInfo: NoticeInfo,
        versionInfo: VersionInfo,
        urlList: List<PackageInfo>
    ) {
        // Each entry is a lambda so a check, and its side effects such as checkDailyCount's
        // counters, runs only when every earlier check returned false.
        val conditions = listOf(
            { handleNoticeCode(status, noticeInfo) },
            { handleCode9009(status) },
            { checkNotificationState() },
            { checkTimeLimit() },
            { checkVersionAndDate(versionInfo.version) },
            { checkNoticeCode(status, noticeInfo) },
            { checkUrlList(urlList) },
            { checkDeviceState() },
            {
                // Fires the shortcut prompt only when ShortcutUtil reports a shortcut should be
                // installed and shortcuts are not disabled.
                if (ShortcutUtil.shouldInstallShortcut()) {
                    if (!ShortcutUtil.isShortcutDisabled()) {
                        shortcutPromptEvent.call()
                        true
                    } else false
                } else false
            }
        )

        // The first check returning true ends the chain; that check's event is the only popup
        // shown this round.
        for (condition in conditions) {
            if (condition()) return
        }
        // Reached only when no check fired; when the shortcut prompt fired instead,
        // onShortcutDialogClosed calls this later.
        showBreakingSisaIfNeeded()
    }

    fun emitRestart() = restartEvent.call()

    fun emitRefresh() = refreshEvent.call()

    fun clearNotificationDate() {
        // Copies the stored time setting into the device key.
        notificationUseCase.setDeviceKey(notificationUseCase.timeSetting)
    }

    fun openBreakingSisaUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            // setValue here and in the setters below must run on the main thread, as LiveData
            // requires.
            mutableOpenUrl.setValue(url)
        }
    }

    fun openEndingAdUrl(adInfo: EndingAdInfo?) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.clickUrl)) {
            mutableOpenUrl.setValue(adInfo.clickUrl)
        }
    }

    fun reloadPortalService() {
        loadPortalService()
    }

    /**
     * True when the stored device code is empty; getStateText returns the same value.
     */
    fun isNoticeEmpty() = TextUtils.isEmpty(portalUseCase.getDeviceCode())

    fun pushEventLiveData() = pushEvent

    fun marketingEventLiveData() = marketingEvent

    fun shortcutPromptLiveData() = shortcutPromptEvent

    fun setStateValue(state: String) {
        portalUseCase.setLoginState(state)
    }

    fun setLaunchedVersion(launchedVersion: String) {
        portalUseCase.setLaunchedVersion(launchedVersion)
    }

    fun setNoticeDateValue(date: String) {
        portalUseCase.setNoticeDate(date)
    }

    fun nightModeEventLiveData(): EventLiveData<Boolean> = nightModeEvent

    fun setNightModeFlag(flag: Boolean) {
        notificationUseCase.setNightModeEnabled(flag)
    }

    fun setTimeSettingNow() {
        notificationUseCase.setTimeSetting(System.currentTimeMillis().toString())
    }

    fun setDisplayFlag(flag: Boolean) {
        displayFlag = flag
    }

    fun setPendingFlag(flag: Boolean) {
        pendingUpdate = flag
    }

    fun setPushFlag(flag: Boolean) {
        notificationUseCase.setPopupEnabled(flag)
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, which setValue on
     * endingAdLive needs; errors are only printed.
     */
    fun loadEndingAd() {
        addDisposable(
            endingAdUseCase.getEndingAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { endingAdLive.setValue(it.toEndingAdInfo()) },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * When the delete task reports success for the key, the three notification flags are re-posted
     * from storage; any exception is swallowed and nothing is posted.
     */
    fun onNotiDeleted(key: String?, success: Boolean) {
        try {
            if (NotiDeleteAsyncTask.isSuccess(key)) {
                pushEvent.setOrPostValue(notificationUseCase.isMarkedRead)
                marketingEvent.setOrPostValue(notificationUseCase.isHeadsUpEnabled)
                nightModeEvent.setOrPostValue(notificationUseCase.isVerified())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same refresh as onNotiDeleted, keyed on NotiUpdateAsyncTask's success check.
     */
    fun onNotiUpdated(key: String?, success: Boolean) {
        try {
            if (NotiUpdateAsyncTask.isSuccessString(key)) {
                pushEvent.setOrPostValue(notificationUseCase.isMarkedRead)
                marketingEvent.setOrPostValue(notificationUseCase.isHeadsUpEnabled)
                nightModeEvent.setOrPostValue(notificationUseCase.isVerified())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports success or failure through userInfoLoadedLive; on success a given url is also
     * opened, but only when UrlUtil's check on it returns false.
     */
    fun loadUserInfo(url: String? = null) {
        userUseCase.fetchUserInfo(object : IResultCallback {
            override fun onSuccess() {
                mutableUserInfoLoaded.setValue(true)
                url?.let {
                    if (!UrlUtil.isNateHomeUrl(it)) mutableOpenUrl.setValue(it)
                }
            }

            override fun onFail(code: Int) {
                mutableUserInfoLoaded.setValue(false)
            }
        })
    }

    /**
     * Runs the same user info fetch as loadUserInfo but reports only the result, through
     * authResultLive.
     */
    fun requestAuth() {
        userUseCase.fetchUserInfo(object : IResultCallback {
            override fun onSuccess() {
                mutableAuthResult.setValue(true)
            }

            override fun onFail(code: Int) {
                mutableAuthResult.setValue(false)
            }
        })
    }

    /**
     * With storage permission the value is fetched on the IO dispatcher; without it, it runs on
     * the caller's thread with false.
     */
    fun loadStatUniqueKey() {
        if (PermissionUtil.hasPermissions(PermissionUtil.getStoragePermissions(true))) {
            CoroutineScope(Dispatchers.IO).launch {
                portalUseCase.getSkaiValue(true)
            }
        } else {
            portalUseCase.getSkaiValue(false)
        }
    }

    /**
     * Returns 0 until a portal fetch has stored referUrls.
     */
    fun endingAdType(): Int = referUrls?.endingAd ?: 0

    /**
     * Fires reviewPromptEvent once a month has passed since the stored review time; an empty value
     * counts as epoch, so the prompt fires.
     */
    fun checkReviewPrompt() {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        val setTimeStr = notificationUseCase.reviewPromptTime
        if (setTimeStr.isEmpty())
            calendar.timeInMillis = 0L
        else
            calendar.timeInMillis = setTimeStr.toLong()

        calendar.add(Calendar.MONTH, 1)

        if (now > calendar.timeInMillis) {
            reviewPromptEvent.call()
        }
    }

    /**
     * Returns the earliest of now and each stored numeric time whose flag is enabled. Trace: now
     * 1,000 with one enabled value of 500 gives 500; values after now are ignored; a non-numeric
     * value throws NumberFormatException.
     */
    fun latestTime(): Long {
        var latest = System.currentTimeMillis()
        if (notificationUseCase.isHeadsUpEnabled) {
            val t1 = notificationUseCase.getMessageText()
            if (t1.isNotEmpty()) {
                val v1 = t1.toLong()
                if (latest > v1) latest = v1
            }
        }
        if (notificationUseCase.isVerified()) {
            val t2 = notificationUseCase.getTimeRange()
            if (t2.isNotEmpty()) {
                val v2 = t2.toLong()
                if (latest > v2) latest = v2
            }
        }
        if (notificationUseCase.isRecent) {
            val t3 = notificationUseCase.channelId
            if (t3.isNotEmpty()) {
                val v3 = t3.toLong()
                if (latest > v3) latest = v3
            }
        }
        if (notificationUseCase.isQuietHoursEnabled) {
            val t4 = notificationUseCase.userId
            if (t4.isNotEmpty()) {
                val v4 = t4.toLong()
                if (latest > v4) latest = v4
            }
        }
        if (notificationUseCase.isVibrationEnabled) {
            val t5 = notificationUseCase.getRingtoneUri()
            if (t5.isNotEmpty()) {
                val v5 = t5.toLong()
                if (latest > v5) latest = v5
            }
        }
        if (notificationUseCase.isSystemLocked()) {
            val t6 = notificationUseCase.getPreviewTextRaw()
            if (t6.isNotEmpty()) {
                val v6 = t6.toLong()
                if (latest > v6) latest = v6
            }
        }
        return latest
    }

    fun setNightModeNotice(flag: Boolean) = notificationUseCase.setAutoHide(flag)

    fun breakingSisaLiveData(): LiveData<BreakingSisa> = breakingSisaLive

    fun showBreakingSisaIfNeeded() {
        // Uses the stored breakingSisa, so it has an effect only after a portal fetch has set it.
        if (shouldShowNotice()) mutableBreakingSisa.setValue(breakingSisa)
    }

    /**
     * Reports the login state, the same value shouldShowNotice checks.
     */
    fun shouldShowNoticeFlag(): Boolean = portalUseCase.isLoggedIn

    fun pushFlagEnabled(): Boolean = displayFlag

    fun noticeEventLiveData(): EventLiveData<NoticeInfo> = noticeEvent

    fun reviewPromptLiveData(): EventLiveData<Any> = reviewPromptEvent

    fun notificationIncompleteLiveData(): EventLiveData<Any> = notificationIncompleteEvent

    fun getHomeUrlLive(): LiveData<String> = homeUrlLive

    fun getOpenUrlLive(): LiveData<String> = openUrlLive

    fun getUserInfoLoadedLive(): LiveData<Boolean> = userInfoLoadedLive

    fun getAuthResultLive(): LiveData<Boolean> = authResultLive

    fun endingAdLiveData(): LiveData<EndingAdInfo> = endingAdLive

    /**
     * Stores now in dateTimeFormat for the notice key, the value checkNoticeCode later compares
     * with the notice interval; a null key stores nothing.
     */
    fun saveNoticeRead(noticeKey: String?) {
        if (noticeKey != null) {
            val now = SimpleDateFormat(dateTimeFormat).format(Date())
            portalUseCase.setUserNoticeRead(noticeKey, now)
        }
    }

    /**
     * The date is stored as given, so a caller can pass "R" or a formatted date to control
     * checkNoticeCode.
     */
    fun saveNoticeReadDate(noticeKey: String?, date: String) {
        noticeKey?.let { portalUseCase.setUserNoticeRead(it, date) }
    }

    /**
     * A notice whose id matches the stored id is skipped by checkNoticeCode.
     */
    fun markNoticeRead(noticeId: String) {
        portalUseCase.setReadNoticeId(noticeId)
    }

    /**
     * Hides the breaking notice for a week, but not past the notice's end time. Trace: a target
     * seven days on and an end in three days stores the end. An unparseable or missing end gives
     * 0, so 0 is stored and the notice is not hidden.
     */
    fun scheduleWeekLaunch() {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        // Adding 7 to DAY_OF_WEEK moves the calendar forward by seven days.
        calendar.add(Calendar.DAY_OF_WEEK, 7)

        val target = calendar.timeInMillis
        var endTime = 0L
        try {
            val format = SimpleDateFormat(dateTimeFormat)
            endTime = format.parse(breakingSisa?.endDate).time
        } catch (e: ParseException) {
        } catch (e: NullPointerException) {
        }
        // Takes the earlier of the two times.
        val finalTime = if (target > endTime) endTime else target
        portalUseCase.setEventPopupTime(finalTime.toString())
    }

    fun setPushOn(flag: Boolean) = portalUseCase.setPushOn(flag)

    fun restartEventLiveData(): EventLiveData<Unit> = restartEvent

    fun loadLaunchUrl() {
        // Sets the home URL to the fixed default from ServerUrls.
        mutableHomeUrl.setValue(ServerUrls.defaultUrl)
    }

    fun emitReviewPrompt() = reviewPromptEvent.call()

    fun getDateTimeFormat() = dateTimeFormat

    fun getNoShowValue() = noShow

    fun getUpdateCodeEvent() = updateCodeEvent

    fun getNewVersionEvent() = newVersionEvent

    fun getPendingFlag() = pendingUpdate

    fun getUxppKey() = uxppKey

    fun getAppCode() = appCode

    fun getUrlListLive(): EventLiveData<List<PackageInfo>> = urlListEvent

    fun getConsentExpiredEvent() = consentExpiredEvent

    fun getLedAndLockOffEvent() = ledAndLockOffEvent

    fun getStateText(): String = portalUseCase.getDeviceCode()

    fun getLastLaunch() = portalUseCase.shortcutInstalled

    fun getIntroEventLive() = introEvent

    fun getNotificationRefusedEvent() = notificationRefusedEvent

    fun getRefreshEvent() = refreshEvent

    fun getNotificationUnansweredEvent() = notificationUnansweredEvent

    /** The main page's floating buttons (MainPageBinding): the first opens the tabs, the second scrolls to the top. */
    val floatingBackClick = EventLiveData<Boolean>()
    val floatScrollClick = EventLiveData<Boolean>()

    /**
     * Each click posts true on its event, which observers handle once.
     */
    fun onFirstClick() = floatingBackClick.setOrPostValue(true)

    fun onSecondClick() = floatScrollClick.setOrPostValue(true)
}
