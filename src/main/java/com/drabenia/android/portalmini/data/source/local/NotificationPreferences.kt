package com.drabenia.android.portalmini.data.source.local

import app.entity.NotificationEntity
import preferences.PreferenceStore

/**
 * The notification and user settings store (UserSettingsStore) over the PREFSETTING preferences,
 * as NotificationRepository reads and writes it. Each getter reads the key its setter writes;
 * the whole notification setting set (NotificationEntity) is kept field by field.
 */
class NotificationPreferences : UserSettingsStore {
    private val prefs get() = PreferenceStore.useSettingPrefs()

    override fun getLanguage(): String = prefs.getString2("user_region_code", "22:00:07:00")

    override fun isFirstRun(): Boolean = prefs.getBoolean2("user_first_run", false)

    override fun isAgreed(): Boolean = prefs.getBoolean2("user_privacy_mode", false)

    override fun isTrial(): Boolean = prefs.getBoolean2("user_auto_update", false)

    override fun getPhone(): String = prefs.getString2("user_avatar_url", "")

    override fun getAccountType(): String = prefs.getString2("user_phone", "")

    override fun isVip(): Boolean = prefs.getBoolean2("user_vibrate", false)

    override fun isGuest(): Boolean = prefs.getBoolean2("user_debug_mode", false)

    override fun isPremium(): Boolean = prefs.getBoolean2("user_beta", false)

    override fun setAgreed(value: Boolean) {
        prefs.putBoolean2("user_muted", value)
    }

    override fun isRegistered(): Boolean = prefs.getBoolean2("user_auto_play", false)

    override fun isBanned(): Boolean = prefs.getBoolean2("user_sound", false)

    override fun isReviewed(): Boolean = prefs.getBoolean2("user_muted", false)

    override fun isFreeUser(): Boolean = prefs.getBoolean2("user_show_tips", false)

    override fun isLocked(): Boolean = prefs.getBoolean2("user_locked", false)

    override fun isBetaUser(): Boolean = prefs.getBoolean2("user_dark_theme", false)

    override fun isSubscribed(): Boolean = prefs.getBoolean2("user_notify", false)

    // True when the given kind's bit is set in the stored subscription code (getRetryDelay's).
    override fun isExpired(time: Long): Boolean = (time and prefs.getLong2("user_last_sync", 0L)) != 0L

    override fun setAdEnabled(value: Boolean) {
        prefs.putBoolean2("user_dark_theme", value)
    }

    override fun setAnalyticsEnabled(value: Boolean) {
        prefs.putBoolean2("user_sound", value)
    }

    override fun setAutoUpdate(value: Boolean) {
        prefs.putBoolean2("user_tracking_on", value)
    }

    override fun setBackgroundSync(value: Boolean) {
        prefs.putBoolean2("user_background_sync", value)
    }

    override fun setCameraEnabled(value: Boolean) {
        prefs.putBoolean2("user_remembered", value)
    }

    override fun setCookieEnabled(value: Boolean) {
        prefs.putBoolean2("user_notify", value)
    }

    override fun setDarkMode(value: Boolean) {
        prefs.putBoolean2("user_show_tips", value)
    }

    override fun setDebugMode(value: Boolean) {
        prefs.putBoolean2("user_haptic_on", value)
    }

    override fun setEmailVerified(value: Boolean) {
        prefs.putBoolean2("user_verified", value)
    }

    override fun setGpsEnabled(value: Boolean) {
        prefs.putBoolean2("user_signed_in", value)
    }

    override fun setLastSyncTime(timeMillis: Long) {
        prefs.putLong2("user_last_sync", timeMillis)
    }

    override fun setLoginRemembered(value: Boolean) {
        prefs.putBoolean2("user_show_banner", value)
    }

    override fun setLocationEnabled(value: Boolean) {
        prefs.putBoolean2("user_vibrate", value)
    }

    override fun setLocked(value: Boolean) {
        prefs.putBoolean2("user_adult_user", value)
    }

    override fun setMessageEnabled(value: Boolean) {
        prefs.putBoolean2("user_auto_update", value)
    }

    override fun setNotificationEnabled(value: Boolean) {
        prefs.putBoolean2("user_privacy_mode", value)
    }

    override fun setPhoneVerified(value: Boolean) {
        prefs.putBoolean2("user_premium", value)
    }

    override fun setPushEnabled(value: Boolean) {
        prefs.putBoolean2("user_debug_mode", value)
    }

    override fun setRetryCount(count: Int) {
        prefs.putInt2("user_retry_count", count)
    }

    override fun setShowGuide(value: Boolean) {
        prefs.putBoolean2("user_auto_play", value)
    }

    override fun setSoundEnabled(value: Boolean) {
        prefs.putBoolean2("user_analytics_enabled", value)
    }

    override fun setSubscribed(value: Boolean) {
        prefs.putBoolean2("user_offline_mode", value)
    }

    override fun setTermsAccepted(value: Boolean) {
        prefs.putBoolean2("user_locked", value)
    }

    override fun setVibrateEnabled(value: Boolean) {
        prefs.putBoolean2("user_location_enabled", value)
    }

    override fun setWelcomed(value: Boolean) {
        prefs.putBoolean2("user_guest", value)
    }

    override fun isAdEnabled(): Boolean = prefs.getBoolean2("user_location_enabled", false)

    override fun isAutoUpdate(): Boolean = prefs.getBoolean2("user_tracking_on", false)

    override fun isCameraEnabled(): Boolean = prefs.getBoolean2("user_guest", false)

    override fun isCountryAllowed(): Boolean = prefs.getBoolean2("user_premium", false)

    override fun isGpsEnabled(): Boolean = prefs.getBoolean2("user_offline_mode", false)

    override fun isGuideShown(): Boolean = prefs.getBoolean2("user_remembered", false)

    override fun isLoginRemembered(): Boolean = prefs.getBoolean2("user_show_banner", false)

    override fun isMessageEnabled(): Boolean = prefs.getBoolean2("user_auto_update", false)

    override fun isNotificationEnabled(): Boolean = prefs.getBoolean2("user_guest", false)

    override fun isReadOnly(): Boolean = prefs.getBoolean2("user_show_banner", false)

    override fun isSyncEnabled(): Boolean = prefs.getBoolean2("user_adult_user", false)

    override fun isWelcomed(): Boolean = prefs.getBoolean2("user_background_sync", false)

    override fun setAccountType(value: String) {
        prefs.putString2("user_language_tag", value)
    }

    override fun setCountryCode(value: String) {
        prefs.putString2("user_display_name", value)
    }

    override fun setCurrency(value: String) {
        prefs.putString2("user_session_token", value)
    }

    override fun setDeviceName(value: String) {
        prefs.putString2("user_email", value)
    }

    override fun setLanguage(value: String) {
        prefs.putString2("user_region_code", value)
    }

    override fun setPhone(value: String) {
        prefs.putString2("user_avatar_url", value)
    }

    override fun setRefreshToken(value: String) {
        prefs.putString2("user_nickname", value)
    }

    override fun setTheme(value: String) {
        prefs.putString2("user_theme", value)
    }

    override fun setUserName(value: String) {
        prefs.putString2("user_phone", value)
    }

    override fun setUserInfo(notificationEntity: NotificationEntity) {
        prefs.putBoolean2("user_noti_serviceNewsAlarm", notificationEntity.serviceNewsAlarm)
        prefs.putBoolean2("user_noti_serviceNewsFlashAlarm", notificationEntity.serviceNewsFlashAlarm)
        prefs.putBoolean2("user_noti_serviceMailAlarm", notificationEntity.serviceMailAlarm)
        prefs.putBoolean2("user_noti_serviceNewsReplyAlarm", notificationEntity.serviceNewsReplyAlarm)
        prefs.putBoolean2("user_noti_servicePannReplyAlarm", notificationEntity.servicePannReplyAlarm)
        prefs.putBoolean2("user_noti_contentDialogAlarm", notificationEntity.contentDialogAlarm)
        prefs.putString2("user_noti_contentDialogTimeAlarm", notificationEntity.contentDialogTimeAlarm)
        prefs.putBoolean2("user_noti_etiquetteMode", notificationEntity.etiquetteMode)
        prefs.putString2("user_noti_etiquetteTime", notificationEntity.etiquetteTime)
        prefs.putBoolean2("user_noti_contentRecommendPannAlarm", notificationEntity.contentRecommendPannAlarm)
        prefs.putString2("user_noti_contentRecommendPannAlarmTime", notificationEntity.contentRecommendPannAlarmTime)
        prefs.putBoolean2("user_noti_servicePannTodaysTalkAlarm", notificationEntity.servicePannTodaysTalkAlarm)
        prefs.putBoolean2("user_noti_servicePannBestReplyAlarm", notificationEntity.servicePannBestReplyAlarm)
        prefs.putBoolean2("user_noti_servicePannMycommentsAlarm", notificationEntity.servicePannMycommentsAlarm)
        prefs.putBoolean2("user_noti_contentRecommendNateTvAlarm", notificationEntity.contentRecommendNateTvAlarm)
        prefs.putString2("user_noti_contentRecommendNateTvAlarmTime", notificationEntity.contentRecommendNateTvAlarmTime)
        prefs.putBoolean2("user_noti_serviceNateTvReplyAlarm", notificationEntity.serviceNateTvReplyAlarm)
        prefs.putBoolean2("user_noti_serviceMailRecvAll", notificationEntity.serviceMailRecvAll)
        prefs.putBoolean2("user_noti_contentRecommendFortuneAlarm", notificationEntity.contentRecommendFortuneAlarm)
        prefs.putString2("user_noti_contentRecommendFortuneAlarmTime", notificationEntity.contentRecommendFortuneAlarmTime)
        prefs.putBoolean2("user_noti_serviceTodayFortuneAlarm", notificationEntity.serviceTodayFortuneAlarm)
        prefs.putBoolean2("user_noti_serviceNotice", notificationEntity.serviceNotice)
        prefs.putBoolean2("user_noti_newsFlashAlarmConfirmDialog", notificationEntity.newsFlashAlarmConfirmDialog)
        prefs.putBoolean2("user_noti_osNotificationsEnabled", notificationEntity.osNotificationsEnabled)
        prefs.putString2("user_noti_registerNotiTime", notificationEntity.registerNotiTime)
        prefs.putBoolean2("user_noti_eventNoticeAlarm", notificationEntity.eventNoticeAlarm)
        prefs.putString2("user_noti_eventNoticeAlarmTime", notificationEntity.eventNoticeAlarmTime)
        prefs.putBoolean2("user_noti_contentRecommendToonNBookAlarm", notificationEntity.contentRecommendToonNBookAlarm)
        prefs.putString2("user_noti_contentRecommendToonNBookAlarmTime", notificationEntity.contentRecommendToonNBookAlarmTime)
        prefs.putBoolean2("user_noti_eventOnDealAlarm", notificationEntity.eventOnDealAlarm)
        prefs.putString2("user_noti_eventOnDealAlarmTime", notificationEntity.eventOnDealAlarmTime)
    }

    override fun getUserInfo(): NotificationEntity = NotificationEntity(
        prefs.getBoolean2("user_noti_serviceNewsAlarm", false),
        prefs.getBoolean2("user_noti_serviceNewsFlashAlarm", false),
        prefs.getBoolean2("user_noti_serviceMailAlarm", false),
        prefs.getBoolean2("user_noti_serviceNewsReplyAlarm", false),
        prefs.getBoolean2("user_noti_servicePannReplyAlarm", false),
        prefs.getBoolean2("user_noti_contentDialogAlarm", false),
        prefs.getString2("user_noti_contentDialogTimeAlarm", ""),
        prefs.getBoolean2("user_noti_etiquetteMode", false),
        prefs.getString2("user_noti_etiquetteTime", ""),
        prefs.getBoolean2("user_noti_contentRecommendPannAlarm", false),
        prefs.getString2("user_noti_contentRecommendPannAlarmTime", ""),
        prefs.getBoolean2("user_noti_servicePannTodaysTalkAlarm", false),
        prefs.getBoolean2("user_noti_servicePannBestReplyAlarm", false),
        prefs.getBoolean2("user_noti_servicePannMycommentsAlarm", false),
        prefs.getBoolean2("user_noti_contentRecommendNateTvAlarm", false),
        prefs.getString2("user_noti_contentRecommendNateTvAlarmTime", ""),
        prefs.getBoolean2("user_noti_serviceNateTvReplyAlarm", false),
        prefs.getBoolean2("user_noti_serviceMailRecvAll", false),
        prefs.getBoolean2("user_noti_contentRecommendFortuneAlarm", false),
        prefs.getString2("user_noti_contentRecommendFortuneAlarmTime", ""),
        prefs.getBoolean2("user_noti_serviceTodayFortuneAlarm", false),
        prefs.getBoolean2("user_noti_serviceNotice", false),
        prefs.getBoolean2("user_noti_newsFlashAlarmConfirmDialog", false),
        prefs.getBoolean2("user_noti_osNotificationsEnabled", false),
        prefs.getString2("user_noti_registerNotiTime", ""),
        prefs.getBoolean2("user_noti_eventNoticeAlarm", false),
        prefs.getString2("user_noti_eventNoticeAlarmTime", ""),
        prefs.getBoolean2("user_noti_contentRecommendToonNBookAlarm", false),
        prefs.getString2("user_noti_contentRecommendToonNBookAlarmTime", ""),
        prefs.getBoolean2("user_noti_eventOnDealAlarm", false),
        prefs.getString2("user_noti_eventOnDealAlarmTime", "")
    )

    override fun getRegion(): String = prefs.getString2("user_language_tag", "")

    // The subscription code as the update sends it (appOptions), in decimal like a message's app_options.
    override fun formatTime(timeMillis: Long): String = timeMillis.toString()

    override fun getDeviceName(): String = prefs.getString2("user_email", "")

    override fun getThemeName(): String = prefs.getString2("user_theme", "")

    override fun getCurrency(): String = prefs.getString2("user_session_token", "")

    override fun getCountryCode(): String = prefs.getString2("user_display_name", "")

    override fun getRefreshTokenValue(): String = prefs.getString2("user_nickname", "")

    override fun getAge(): Int = prefs.getInt2("user_retry_count", 0)

    // The stored subscription code, signed in or out: hasNotificationFlags itself counts the
    // signed-in-only kinds only when signed in, and signed-out users switch the other kinds too.
    override fun getRetryDelay(value: Boolean): Long = prefs.getLong2("user_last_sync", 0L)

}
