/*
 * Wraps a UserSettings store as named notification switches and strings plus a quiet-hours time
 * range, and consults AuthManager only for its isInitialized flag. Each getter and setter reads or
 * writes one UserSettings member at call time, with no caching. Property and setter names differ
 * from the UserSettings members they reach, so trace the member, not the name. Six switch setters
 * first store the current epoch milliseconds through setTimeSetting. They do this only when
 * turning on while isDndEnabled, isSystemLocked and isVibrationEnabled are all off. The time range
 * is one colon-separated string in regionCode, which the formatted getters and isInTimeRange
 * parse.
 */
package com.drabenia.android.portalmini.domain.usecase

import java.util.Calendar

import app.entity.NotificationEntity
import app.account.AuthManager
import app.account.UserSettings

class NotificationUseCase(
    private val notificationRepository : UserSettings,
    private val userRepository: AuthManager
) {

    /** isDndEnabled, isSystemLocked, isVibrationEnabled 가 모두 꺼져 있는지 여부 */
    private val isUnscheduled get() = !isDndEnabled() && !isSystemLocked() && !isVibrationEnabled

    /**
     * Each of these reads one UserSettings Boolean fresh on every access; isVibrationEnabled reads
     * isVerified, which is one of the three inputs to isUnscheduled and is also what
     * setPopupEnabled writes.
     */
    val isNoticeEnabled: Boolean get() = notificationRepository.isFirstLaunch
    val isVibrationEnabled: Boolean get() = notificationRepository.isVerified
    val isSoundEnabled: Boolean get() = notificationRepository.isAnalyticsEnabled
    val isLedEnabled: Boolean get() = notificationRepository.isPremium
    val isBadgeEnabled: Boolean get() = notificationRepository.isMuted
    val isPopupEnabled: Boolean get() = notificationRepository.isRemembered
    val isNightModeEnabled: Boolean get() = notificationRepository.isOfflineMode
    val isAdEnabled: Boolean get() = notificationRepository.isDarkTheme
    val isMarkedRead: Boolean get() = notificationRepository.isSubscribed
    val isVisibleOnLock: Boolean get() = notificationRepository.isAdult
    val isExpanded: Boolean get() = notificationRepository.isEligible
    val isFirstLaunch: Boolean get() = notificationRepository.isPrivacyMode
    val isLocked: Boolean get() = notificationRepository.isActive
    val isAllowed: Boolean get() = notificationRepository.hasAcceptedTerms()
    val isDisplayed: Boolean get() = notificationRepository.isGuest
    val isActivated: Boolean get() = notificationRepository.isDebug

    /**
     * deviceId and reviewPromptTime both read theme, which setDeviceKey writes.
     */
    val deviceId: String get() = notificationRepository.theme
    val channelId: String get() = notificationRepository.phone
    val userId: String get() = notificationRepository.avatarUrl
    /**
     * syncDate reads the same sessionToken member as timeSetting below, so the two always return
     * the same string.
     */
    val syncDate: String get() = notificationRepository.sessionToken
    /** The time the notification consent was last given (setTimeSetting). */
    val timeSetting: String get() = notificationRepository.sessionToken
    /** Marketing push: on and off through setLedEnabled. */
    val isHeadsUpEnabled: Boolean get() = isLedEnabled
    /** Set with setSoundEnabled. */
    val isRecent: Boolean get() = isSoundEnabled
    /** The quiet-hours (etiquette) time range is on. */
    val isQuietHoursEnabled: Boolean get() = isTimeSet
    /** The time the review prompt was last shown (setDeviceKey). */
    val reviewPromptTime: String get() = notificationRepository.theme

    fun setDeviceKey(key: String) {
        notificationRepository.theme = key
    }

    fun setTimeSetting(time: String) {
        // The switch setters below pass System.currentTimeMillis() as a decimal string, so the
        // value stored here is epoch milliseconds in text form.
        notificationRepository.setSessionToken(time)
    }

    // 켜는 경우 isUnscheduled 이면 현재 시각을 setTimeSetting 으로 저장
    fun setVibrationEnabled(enabled: Boolean) {
        // The time is written before the switch itself, and only on the turn-on path; turning the
        // switch off, or turning it on while any isUnscheduled input is on, leaves the stored time
        // as it was.
        if (enabled && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        notificationRepository.setAutoSave(enabled)
    }

    fun setSoundEnabled(on: Boolean) {
        if (on && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        // isShowBanner is what isDndEnabled returns, so after setSoundEnabled(true) the other
        // switch setters record no time until this is turned off again.
        notificationRepository.isShowBanner = on
    }

    fun setLedEnabled(on: Boolean) {
        if (on && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        // isPremium is what isLedEnabled and isHeadsUpEnabled read.
        notificationRepository.isPremium = on
    }

    fun setAlarmEnabled(on: Boolean) {
        notificationRepository.setNotify(on)
    }

    fun setSoundOn(on: Boolean) {
        notificationRepository.setLocationEnabled(on)
    }

    fun setBadgeEnabled(on: Boolean) {
        if (on && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        notificationRepository.setAutoPlay(on)
    }

    fun setPopupEnabled(on: Boolean) {
        notificationRepository.isVerified = on
    }

    fun setReadOnly(readOnly: Boolean) {
        notificationRepository.setDebugMode(readOnly)
    }

    fun setNightModeEnabled(on: Boolean) {
        // isLocked written here is what isVerified() returns; isNightModeEnabled instead reads
        // isOfflineMode, which setAdEnabled writes.
        notificationRepository.isLocked = on
    }

    fun setAdEnabled(on: Boolean) {
        if (on && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        notificationRepository.isOfflineMode = on
    }

    fun setRead(isRead: Boolean) {
        notificationRepository.setHapticOn(isRead)
    }

    fun setAutoHide(isAutoHidden: Boolean) {
        notificationRepository.setVibrate(isAutoHidden)
    }

    fun setVisibleOnLockScreen(isLockScreen: Boolean) {
        notificationRepository.setRemember(isLockScreen)
    }

    fun setHeadsUpEnabled(on : Boolean) {
        if (on && isUnscheduled) setTimeSetting(System.currentTimeMillis().toString())
        notificationRepository.setSound(on)
    }
    fun setWeekendEnabled(on: Boolean) {
        notificationRepository.setShowTips(on)
    }

    fun setLockScreenEnabled(on: Boolean) {
        // isAnalyticsEnabled is what isSoundEnabled and isRecent read.
        notificationRepository.isAnalyticsEnabled = on
    }

    fun setSilent(on : Boolean) {
        // isGuest is what isDisplayed reads.
        notificationRepository.isGuest = on
    }

    fun setSyncEnabled(isSync: Boolean) {
        notificationRepository.setBackgroundSync(isSync)
    }


    fun setFirstRun(firstRun: Boolean) {
        notificationRepository.setGuest(firstRun)
    }

    fun setLastNotificationId(storeId: Long) {
        // getUnreadCount reads a Long back through getLastSyncTime, passing the current
        // AuthManager isInitialized flag.
        notificationRepository.setLastSync(storeId)

    }

    fun setSignedIn(signedIn: Boolean) {
        // isSignedIn is what isVibrating reads.
        notificationRepository.isSignedIn = signedIn
    }

    fun syncNotifications() {

        // Copies AuthManager.isInitialized into isMuted at call time, so isBadgeEnabled shows the
        // auth state as of the last call, not a live value.
        notificationRepository.isMuted = userRepository.isInitialized
    }

    fun setTimeLocked(locked: Boolean) {
        notificationRepository.isAutoUpdate = locked
    }

    fun setNotification(notification: NotificationEntity) {
        // getNotification returns this lastAccount value.
        notificationRepository.lastAccount = notification
    }

    fun setTimeRange(s: String) {
        // Expects "startHour:startMinute:endHour:endMinute", e.g. "22:0:7:30"; getTimeRange
        // returns it and the parsers below read pieces 0 to 3.
        notificationRepository.regionCode = s
    }
    fun setDailyEnabled(on: Boolean) {
        // isDarkTheme is what isAdEnabled reads.
        notificationRepository.isDarkTheme = on
    }

    fun setUserId(s: String) {
        notificationRepository.avatarUrl = s
    }
    fun setTitle(s: String) {
        notificationRepository.displayName = s
    }
    fun setMessageText(s: String) {
        notificationRepository.nickname = s
    }
    fun setPreviewText(s: String) {
        // setPreviewText, setStartTime and setEndTime all write email, so getPreviewTextRaw
        // returns whichever of the three ran last.
        notificationRepository.email = s
    }

    fun setNotificationEnabled(on: Boolean) {
        notificationRepository.setPrivacyMode(on)
    }

    /** Stores the value channelId reads. */
    fun setChannelId(id: String) {
        notificationRepository.phone = id
    }

    fun setStartTime(time:String){
        notificationRepository.email = time
    }
    fun setEndTime(time:String){
        notificationRepository.email = time
    }
    fun setRingtoneUri(s:String){
        notificationRepository.languageTag = s
    }
    fun setMaxCount(count: Int) {
        // retryCount is what getMaxCount returns.
        notificationRepository.retryCount = count
    }
    fun getStartTimeFormatted(): String {
        val timeRange = getTimeRange().split(":")
        if (timeRange.isNotEmpty()) {
            // Pieces 0 and 1 are padded to two digits, so "9:5:18:0" gives "09:05:00"; a
            // non-numeric piece makes toInt throw NumberFormatException, and a missing piece
            // throws IndexOutOfBoundsException.
            val startHour = String.format("%02d", timeRange[0].toInt())
            val startMinute = String.format("%02d", timeRange[1].toInt())
            return "$startHour:$startMinute:00"
        }
        return ""
    }

    fun getEndTimeFormatted(): String {
        val timeRange = getTimeRange().split(":")
        if (timeRange.isNotEmpty()) {
            // Pieces 2 and 3 give the end, so "22:0:7:30" yields "07:30:00"; a range with fewer
            // than four pieces throws IndexOutOfBoundsException here.
            val endHour = String.format("%02d", timeRange[2].toInt())
            val endMinute = String.format("%02d", timeRange[3].toInt())
            return "$endHour:$endMinute:00"
        }
        return ""
    }


    val isVibrating: Boolean
        get() = notificationRepository.isSignedIn
    /**
     * isAdultUser is also what isQuietHoursEnabled reads; when it is false, isInTimeRange returns
     * false without parsing the range.
     */
    val isTimeSet: Boolean
        get() = notificationRepository.isAdultUser
    val isSoundOn: Boolean
        get() = notificationRepository.isPrivacyMode
    val isRead: Boolean
        get() = notificationRepository.isBeta

    val isInTimeRange: Boolean get() {
        if (!isTimeSet) return false


        // Only hour and minute are overwritten below, so start and end keep today's date and the
        // current second and millisecond; currentTime is captured before those changes.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentTime = calendar.timeInMillis

        val timeRange = getTimeRange().split(":")


        if (timeRange.isNotEmpty()) {
            val startHour = timeRange[0].toInt()
            val startMinute = timeRange[1].toInt()

            calendar.set(Calendar.HOUR_OF_DAY, startHour)
            calendar.set(Calendar.MINUTE, startMinute)

            val startTimeInMillis = calendar.timeInMillis

            val endHour = timeRange[2].toInt()

            val endMinute = timeRange[3].toInt()
            calendar.set(Calendar.HOUR_OF_DAY, endHour)
            calendar.set(Calendar.MINUTE, endMinute)

            // With "9:0:18:0" at 12:00, start is before end and the same-day test passes. With
            // "22:0:7:0", start is after end, so the else branch accepts 23:00 or 06:00 but
            // rejects 12:00. Both bounds are inclusive, and equal start and end fall into the else
            // branch, which then accepts every time of day.
            val endTimeInMillis = calendar.timeInMillis

            // 현재 시간이 지정된 시간 범위 내에 있는지 확인
            if (startTimeInMillis < endTimeInMillis) {
                // 같은 날짜인 경우
                if (currentTime >= startTimeInMillis && currentTime <= endTimeInMillis) {
                    return true // 현재 시간이 지정된 시간 범위 내에 있음
                }
            } else {
                // 다음날로 넘어가는 경우
                if (currentTime >= startTimeInMillis || currentTime <= endTimeInMillis) {
                    return true // 현재 시간이 지정된 시간 범위 내에 있음
                }
            }
        }

        return false // 현재 시간이 지정된 시간 범위 내에 없음
    }


    fun getTimeRange(): String {
        return notificationRepository.regionCode
    }

    fun isPending(timeInMillis: Long): Boolean {
        return notificationRepository.isSyncDue(timeInMillis)
    }

    fun getNoticeTitle(timeInMillis: Long): String {
        return notificationRepository.formatTimestamp(timeInMillis)
    }

    fun isNoticeVisible(): Boolean {
        return notificationRepository.isTrackingOn
    }

    fun isVerified(): Boolean {
        return notificationRepository.isLocked
    }

    fun isDndEnabled(): Boolean {
        return notificationRepository.isShowBanner
    }

    fun isSystemLocked(): Boolean {
        // No setter in this class writes isRegistered, so isSystemLocked changes only through
        // other users of UserSettings.
        return notificationRepository.isRegistered
    }




    fun getMessageText() : String{
        return notificationRepository.nickname
    }


    fun getTitle(): String {
        return notificationRepository.displayName
    }

    fun getPreviewTextRaw(): String {
        return notificationRepository.email
    }

    fun getRingtoneUri(): String {
        return notificationRepository.languageTag
    }

    fun getNotification(): NotificationEntity {
        return notificationRepository.lastAccount
    }

    fun getUnreadCount(): Long {
        // Passes AuthManager.isInitialized straight to getLastSyncTime, so the result depends on
        // the auth state at call time.
        return this.notificationRepository.getLastSyncTime(this.userRepository.isInitialized)
    }

    fun getMaxCount(): Int{
        return this.notificationRepository.retryCount
    }


}
