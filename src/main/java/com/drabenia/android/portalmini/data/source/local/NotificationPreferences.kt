/*
 * Maps each setting to a single key in whatever store PreferenceStore.useSettingPrefs returns,
 * falling back to false, an empty string or 0 when a key is absent. Many getters and setters share
 * keys across differing names, so a write through one method shows up in another:
 * setNotificationEnabled, for example, writes user_privacy_mode, which isAgreed reads. The
 * user_last_sync long is tested as a bit set by isExpired and returned whole by getRetryDelay. The
 * notification block is kept under user_noti_ keys, written one at a time by setUserInfo and
 * rebuilt positionally by getUserInfo.
 */
package com.drabenia.android.portalmini.data.source.local

import app.entity.NotificationEntity
import preferences.PreferenceStore

/**
 * The notification and user settings store (UserSettingsStore) over the PREFSETTING preferences,
 * as NotificationRepository reads and writes it. Each getter reads the key its setter writes;
 * the whole notification setting set (NotificationEntity) is kept field by field.
 */
class NotificationPreferences : UserSettingsStore {
    /**
     * A custom getter, so useSettingPrefs is called again on every read or write rather than being
     * held in a field.
     */
    private val prefs get() = PreferenceStore.useSettingPrefs()

    /**
     * Uses the same key as setLanguage; until that is called, the fixed literal default is
     * returned instead of an empty string.
     */
    override fun getLanguage(): String = prefs.getString("user_region_code", "22:00:07:00")

    /**
     * No setter in this class writes user_first_run, so this stays false unless something else
     * stores it.
     */
    override fun isFirstRun(): Boolean = prefs.getBoolean("user_first_run", false)

    /**
     * Uses the key setNotificationEnabled writes, so it is false until that call.
     */
    override fun isAgreed(): Boolean = prefs.getBoolean("user_privacy_mode", false)

    /**
     * Uses the key setMessageEnabled writes; isMessageEnabled reads the same key, so the two
     * always agree.
     */
    override fun isTrial(): Boolean = prefs.getBoolean("user_auto_update", false)

    /**
     * Uses the key setPhone writes.
     */
    override fun getPhone(): String = prefs.getString("user_avatar_url", "")

    /**
     * Uses user_phone, the key setUserName writes, not the key setAccountType writes.
     */
    override fun getAccountType(): String = prefs.getString("user_phone", "")

    /**
     * Uses the key setLocationEnabled writes.
     */
    override fun isVip(): Boolean = prefs.getBoolean("user_vibrate", false)

    /**
     * Uses the key setPushEnabled writes.
     */
    override fun isGuest(): Boolean = prefs.getBoolean("user_debug_mode", false)

    /**
     * No setter in this class writes user_beta, so this stays false unless something else stores
     * it.
     */
    override fun isPremium(): Boolean = prefs.getBoolean("user_beta", false)

    /**
     * Writes user_muted, which isReviewed reads; isAgreed reads a different key.
     */
    override fun setAgreed(value: Boolean) {
        prefs.putBoolean("user_muted", value)
    }

    /**
     * Uses the key setShowGuide writes.
     */
    override fun isRegistered(): Boolean = prefs.getBoolean("user_auto_play", false)

    /**
     * Uses the key setAnalyticsEnabled writes.
     */
    override fun isBanned(): Boolean = prefs.getBoolean("user_sound", false)

    /**
     * Returns whatever setAgreed last stored, or false.
     */
    override fun isReviewed(): Boolean = prefs.getBoolean("user_muted", false)

    /**
     * Uses the key setDarkMode writes.
     */
    override fun isFreeUser(): Boolean = prefs.getBoolean("user_show_tips", false)

    /**
     * Uses the key setTermsAccepted writes; setLocked writes user_adult_user instead.
     */
    override fun isLocked(): Boolean = prefs.getBoolean("user_locked", false)

    /**
     * Uses the key setAdEnabled writes.
     */
    override fun isBetaUser(): Boolean = prefs.getBoolean("user_dark_theme", false)

    /**
     * Uses the key setCookieEnabled writes; setSubscribed writes user_offline_mode instead.
     */
    override fun isSubscribed(): Boolean = prefs.getBoolean("user_notify", false)

    // True when the given kind's bit is set in the stored subscription code (getRetryDelay's).
    override fun isExpired(time: Long): Boolean = (time and prefs.getLong("user_last_sync", 0L)) != 0L

    /**
     * Writes user_dark_theme, which isBetaUser reads; isAdEnabled reads user_location_enabled.
     */
    override fun setAdEnabled(value: Boolean) {
        prefs.putBoolean("user_dark_theme", value)
    }

    /**
     * Writes user_sound, which isBanned reads.
     */
    override fun setAnalyticsEnabled(value: Boolean) {
        prefs.putBoolean("user_sound", value)
    }

    /**
     * Writes user_tracking_on, which isAutoUpdate reads.
     */
    override fun setAutoUpdate(value: Boolean) {
        prefs.putBoolean("user_tracking_on", value)
    }

    /**
     * Writes user_background_sync, which isWelcomed reads.
     */
    override fun setBackgroundSync(value: Boolean) {
        prefs.putBoolean("user_background_sync", value)
    }

    /**
     * Writes user_remembered, which isGuideShown reads.
     */
    override fun setCameraEnabled(value: Boolean) {
        prefs.putBoolean("user_remembered", value)
    }

    /**
     * Writes user_notify, which isSubscribed reads.
     */
    override fun setCookieEnabled(value: Boolean) {
        prefs.putBoolean("user_notify", value)
    }

    /**
     * Writes user_show_tips, which isFreeUser reads.
     */
    override fun setDarkMode(value: Boolean) {
        prefs.putBoolean("user_show_tips", value)
    }

    /**
     * Nothing in this class reads user_haptic_on.
     */
    override fun setDebugMode(value: Boolean) {
        prefs.putBoolean("user_haptic_on", value)
    }

    /**
     * Nothing in this class reads user_verified.
     */
    override fun setEmailVerified(value: Boolean) {
        prefs.putBoolean("user_verified", value)
    }

    /**
     * Nothing in this class reads user_signed_in.
     */
    override fun setGpsEnabled(value: Boolean) {
        prefs.putBoolean("user_signed_in", value)
    }

    /**
     * Stores the long that isExpired masks and getRetryDelay returns: with 6 stored, isExpired(4)
     * computes 4 and 6 = 4, non-zero, so it returns true, while isExpired(1) computes 1 and 6 = 0,
     * so it returns false; with nothing stored, the default 0 makes every check false.
     */
    override fun setLastSyncTime(timeMillis: Long) {
        prefs.putLong("user_last_sync", timeMillis)
    }

    /**
     * Writes user_show_banner, which both isLoginRemembered and isReadOnly read, so those two
     * always return the same value.
     */
    override fun setLoginRemembered(value: Boolean) {
        prefs.putBoolean("user_show_banner", value)
    }

    /**
     * Writes user_vibrate, which isVip reads.
     */
    override fun setLocationEnabled(value: Boolean) {
        prefs.putBoolean("user_vibrate", value)
    }

    /**
     * Writes user_adult_user, which isSyncEnabled reads; isLocked reads user_locked.
     */
    override fun setLocked(value: Boolean) {
        prefs.putBoolean("user_adult_user", value)
    }

    /**
     * Writes user_auto_update, which both isTrial and isMessageEnabled read.
     */
    override fun setMessageEnabled(value: Boolean) {
        prefs.putBoolean("user_auto_update", value)
    }

    /**
     * Writes user_privacy_mode, which isAgreed reads.
     */
    override fun setNotificationEnabled(value: Boolean) {
        prefs.putBoolean("user_privacy_mode", value)
    }

    /**
     * Writes user_premium, which isCountryAllowed reads.
     */
    override fun setPhoneVerified(value: Boolean) {
        prefs.putBoolean("user_premium", value)
    }

    /**
     * Writes user_debug_mode, which isGuest reads.
     */
    override fun setPushEnabled(value: Boolean) {
        prefs.putBoolean("user_debug_mode", value)
    }

    /**
     * Writes user_retry_count, which getAge reads.
     */
    override fun setRetryCount(count: Int) {
        prefs.putInt("user_retry_count", count)
    }

    /**
     * Writes user_auto_play, which isRegistered reads.
     */
    override fun setShowGuide(value: Boolean) {
        prefs.putBoolean("user_auto_play", value)
    }

    /**
     * Nothing in this class reads user_analytics_enabled.
     */
    override fun setSoundEnabled(value: Boolean) {
        prefs.putBoolean("user_analytics_enabled", value)
    }

    /**
     * Writes user_offline_mode, which isGpsEnabled reads.
     */
    override fun setSubscribed(value: Boolean) {
        prefs.putBoolean("user_offline_mode", value)
    }

    /**
     * Writes user_locked, which isLocked reads.
     */
    override fun setTermsAccepted(value: Boolean) {
        prefs.putBoolean("user_locked", value)
    }

    /**
     * Writes user_location_enabled, which isAdEnabled reads.
     */
    override fun setVibrateEnabled(value: Boolean) {
        prefs.putBoolean("user_location_enabled", value)
    }

    /**
     * Writes user_guest, which both isCameraEnabled and isNotificationEnabled read.
     */
    override fun setWelcomed(value: Boolean) {
        prefs.putBoolean("user_guest", value)
    }

    /**
     * Returns what setVibrateEnabled stored, or false.
     */
    override fun isAdEnabled(): Boolean = prefs.getBoolean("user_location_enabled", false)

    /**
     * Returns what setAutoUpdate stored, or false.
     */
    override fun isAutoUpdate(): Boolean = prefs.getBoolean("user_tracking_on", false)

    /**
     * Returns what setWelcomed stored, the same value as isNotificationEnabled.
     */
    override fun isCameraEnabled(): Boolean = prefs.getBoolean("user_guest", false)

    /**
     * Returns what setPhoneVerified stored, or false.
     */
    override fun isCountryAllowed(): Boolean = prefs.getBoolean("user_premium", false)

    /**
     * Returns what setSubscribed stored; setGpsEnabled writes user_signed_in instead.
     */
    override fun isGpsEnabled(): Boolean = prefs.getBoolean("user_offline_mode", false)

    /**
     * Returns what setCameraEnabled stored, or false.
     */
    override fun isGuideShown(): Boolean = prefs.getBoolean("user_remembered", false)

    /**
     * Returns what setLoginRemembered stored, the same value as isReadOnly.
     */
    override fun isLoginRemembered(): Boolean = prefs.getBoolean("user_show_banner", false)

    /**
     * Returns what setMessageEnabled stored, the same value as isTrial.
     */
    override fun isMessageEnabled(): Boolean = prefs.getBoolean("user_auto_update", false)

    /**
     * Returns what setWelcomed stored; setNotificationEnabled writes user_privacy_mode instead.
     */
    override fun isNotificationEnabled(): Boolean = prefs.getBoolean("user_guest", false)

    /**
     * Returns what setLoginRemembered stored, or false.
     */
    override fun isReadOnly(): Boolean = prefs.getBoolean("user_show_banner", false)

    /**
     * Returns what setLocked stored, or false.
     */
    override fun isSyncEnabled(): Boolean = prefs.getBoolean("user_adult_user", false)

    /**
     * Returns what setBackgroundSync stored; setWelcomed writes user_guest instead.
     */
    override fun isWelcomed(): Boolean = prefs.getBoolean("user_background_sync", false)

    /**
     * Writes user_language_tag, which getRegion reads; getAccountType reads user_phone.
     */
    override fun setAccountType(value: String) {
        prefs.putString("user_language_tag", value)
    }

    /**
     * Writes user_display_name, which getCountryCode reads.
     */
    override fun setCountryCode(value: String) {
        prefs.putString("user_display_name", value)
    }

    /**
     * Writes user_session_token, which getCurrency reads.
     */
    override fun setCurrency(value: String) {
        prefs.putString("user_session_token", value)
    }

    /**
     * Writes user_email, which getDeviceName reads.
     */
    override fun setDeviceName(value: String) {
        prefs.putString("user_email", value)
    }

    /**
     * Writes user_region_code, which getLanguage reads.
     */
    override fun setLanguage(value: String) {
        prefs.putString("user_region_code", value)
    }

    /**
     * Writes user_avatar_url, which getPhone reads.
     */
    override fun setPhone(value: String) {
        prefs.putString("user_avatar_url", value)
    }

    /**
     * Writes user_nickname, which getRefreshTokenValue reads.
     */
    override fun setRefreshToken(value: String) {
        prefs.putString("user_nickname", value)
    }

    /**
     * Writes user_theme, which getThemeName reads.
     */
    override fun setTheme(value: String) {
        prefs.putString("user_theme", value)
    }

    /**
     * Writes user_phone, which getAccountType reads.
     */
    override fun setUserName(value: String) {
        prefs.putString("user_phone", value)
    }

    /**
     * Stores the entity's 31 fields, booleans and time strings, each as its own put under a
     * user_noti_ key; getUserInfo must read exactly these keys back.
     */
    override fun setUserInfo(notificationEntity: NotificationEntity) {
        // Each key name repeats its entity field name, which keeps this list and getUserInfo's in
        // step; renaming a key here without renaming it there loses that field on the next read.
        prefs.putBoolean("user_noti_serviceNewsAlarm", notificationEntity.serviceNewsAlarm)
        prefs.putBoolean("user_noti_serviceNewsFlashAlarm", notificationEntity.serviceNewsFlashAlarm)
        prefs.putBoolean("user_noti_serviceMailAlarm", notificationEntity.serviceMailAlarm)
        prefs.putBoolean("user_noti_serviceNewsReplyAlarm", notificationEntity.serviceNewsReplyAlarm)
        prefs.putBoolean("user_noti_servicePannReplyAlarm", notificationEntity.servicePannReplyAlarm)
        prefs.putBoolean("user_noti_contentDialogAlarm", notificationEntity.contentDialogAlarm)
        prefs.putString("user_noti_contentDialogTimeAlarm", notificationEntity.contentDialogTimeAlarm)
        prefs.putBoolean("user_noti_etiquetteMode", notificationEntity.etiquetteMode)
        prefs.putString("user_noti_etiquetteTime", notificationEntity.etiquetteTime)
        prefs.putBoolean("user_noti_contentRecommendPannAlarm", notificationEntity.contentRecommendPannAlarm)
        prefs.putString("user_noti_contentRecommendPannAlarmTime", notificationEntity.contentRecommendPannAlarmTime)
        prefs.putBoolean("user_noti_servicePannTodaysTalkAlarm", notificationEntity.servicePannTodaysTalkAlarm)
        prefs.putBoolean("user_noti_servicePannBestReplyAlarm", notificationEntity.servicePannBestReplyAlarm)
        prefs.putBoolean("user_noti_servicePannMycommentsAlarm", notificationEntity.servicePannMycommentsAlarm)
        prefs.putBoolean("user_noti_contentRecommendNateTvAlarm", notificationEntity.contentRecommendNateTvAlarm)
        prefs.putString("user_noti_contentRecommendNateTvAlarmTime", notificationEntity.contentRecommendNateTvAlarmTime)
        prefs.putBoolean("user_noti_serviceNateTvReplyAlarm", notificationEntity.serviceNateTvReplyAlarm)
        prefs.putBoolean("user_noti_serviceMailRecvAll", notificationEntity.serviceMailRecvAll)
        prefs.putBoolean("user_noti_contentRecommendFortuneAlarm", notificationEntity.contentRecommendFortuneAlarm)
        prefs.putString("user_noti_contentRecommendFortuneAlarmTime", notificationEntity.contentRecommendFortuneAlarmTime)
        prefs.putBoolean("user_noti_serviceTodayFortuneAlarm", notificationEntity.serviceTodayFortuneAlarm)
        prefs.putBoolean("user_noti_serviceNotice", notificationEntity.serviceNotice)
        prefs.putBoolean("user_noti_newsFlashAlarmConfirmDialog", notificationEntity.newsFlashAlarmConfirmDialog)
        prefs.putBoolean("user_noti_osNotificationsEnabled", notificationEntity.osNotificationsEnabled)
        // The registration time is stored as the entity's string, not as a long.
        prefs.putString("user_noti_registerNotiTime", notificationEntity.registerNotiTime)
        prefs.putBoolean("user_noti_eventNoticeAlarm", notificationEntity.eventNoticeAlarm)
        prefs.putString("user_noti_eventNoticeAlarmTime", notificationEntity.eventNoticeAlarmTime)
        prefs.putBoolean("user_noti_contentRecommendToonNBookAlarm", notificationEntity.contentRecommendToonNBookAlarm)
        prefs.putString("user_noti_contentRecommendToonNBookAlarmTime", notificationEntity.contentRecommendToonNBookAlarmTime)
        prefs.putBoolean("user_noti_eventOnDealAlarm", notificationEntity.eventOnDealAlarm)
        // Adding a field to NotificationEntity requires a put here and a read at the matching
        // position in getUserInfo.
        prefs.putString("user_noti_eventOnDealAlarmTime", notificationEntity.eventOnDealAlarmTime)
    }

    /**
     * Builds the entity positionally, so the reads must stay in the constructor's parameter order;
     * when nothing has been stored, the result is all false and empty strings.
     */
    override fun getUserInfo(): NotificationEntity = NotificationEntity(
        prefs.getBoolean("user_noti_serviceNewsAlarm", false),
        prefs.getBoolean("user_noti_serviceNewsFlashAlarm", false),
        prefs.getBoolean("user_noti_serviceMailAlarm", false),
        prefs.getBoolean("user_noti_serviceNewsReplyAlarm", false),
        prefs.getBoolean("user_noti_servicePannReplyAlarm", false),
        prefs.getBoolean("user_noti_contentDialogAlarm", false),
        prefs.getString("user_noti_contentDialogTimeAlarm", ""),
        prefs.getBoolean("user_noti_etiquetteMode", false),
        prefs.getString("user_noti_etiquetteTime", ""),
        prefs.getBoolean("user_noti_contentRecommendPannAlarm", false),
        prefs.getString("user_noti_contentRecommendPannAlarmTime", ""),
        prefs.getBoolean("user_noti_servicePannTodaysTalkAlarm", false),
        prefs.getBoolean("user_noti_servicePannBestReplyAlarm", false),
        prefs.getBoolean("user_noti_servicePannMycommentsAlarm", false),
        prefs.getBoolean("user_noti_contentRecommendNateTvAlarm", false),
        prefs.getString("user_noti_contentRecommendNateTvAlarmTime", ""),
        prefs.getBoolean("user_noti_serviceNateTvReplyAlarm", false),
        prefs.getBoolean("user_noti_serviceMailRecvAll", false),
        prefs.getBoolean("user_noti_contentRecommendFortuneAlarm", false),
        prefs.getString("user_noti_contentRecommendFortuneAlarmTime", ""),
        prefs.getBoolean("user_noti_serviceTodayFortuneAlarm", false),
        prefs.getBoolean("user_noti_serviceNotice", false),
        prefs.getBoolean("user_noti_newsFlashAlarmConfirmDialog", false),
        prefs.getBoolean("user_noti_osNotificationsEnabled", false),
        prefs.getString("user_noti_registerNotiTime", ""),
        prefs.getBoolean("user_noti_eventNoticeAlarm", false),
        prefs.getString("user_noti_eventNoticeAlarmTime", ""),
        prefs.getBoolean("user_noti_contentRecommendToonNBookAlarm", false),
        prefs.getString("user_noti_contentRecommendToonNBookAlarmTime", ""),
        prefs.getBoolean("user_noti_eventOnDealAlarm", false),
        prefs.getString("user_noti_eventOnDealAlarmTime", "")
    )

    /**
     * Returns what setAccountType stored, or an empty string.
     */
    override fun getRegion(): String = prefs.getString("user_language_tag", "")

    // The subscription code as the update sends it (appOptions), in decimal like a message's app_options.
    override fun formatTime(timeMillis: Long): String = timeMillis.toString()

    /**
     * Returns what setDeviceName stored, or an empty string.
     */
    override fun getDeviceName(): String = prefs.getString("user_email", "")

    /**
     * Returns what setTheme stored, or an empty string.
     */
    override fun getThemeName(): String = prefs.getString("user_theme", "")

    /**
     * Returns what setCurrency stored, or an empty string.
     */
    override fun getCurrency(): String = prefs.getString("user_session_token", "")

    /**
     * Returns what setCountryCode stored, or an empty string.
     */
    override fun getCountryCode(): String = prefs.getString("user_display_name", "")

    /**
     * Returns what setRefreshToken stored, or an empty string.
     */
    override fun getRefreshTokenValue(): String = prefs.getString("user_nickname", "")

    /**
     * Returns what setRetryCount stored, or 0 when never set.
     */
    override fun getAge(): Int = prefs.getInt("user_retry_count", 0)

    // The stored subscription code, signed in or out: hasNotificationFlags itself counts the
    // signed-in-only kinds only when signed in, and signed-out users switch the other kinds too.
    override fun getRetryDelay(value: Boolean): Long = prefs.getLong("user_last_sync", 0L)

}
