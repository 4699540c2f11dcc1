/*
 * Implements UserSettings by forwarding each call to exactly one UserSettingsStore method, with no
 * caching, checks or threading of its own. The interface name and the store method it reaches
 * often differ, so which getter reads what a setter wrote is decided by the store method, not by
 * the interface name. Some pairs line up, such as setAvatarUrl with getAvatarUrl on the store's
 * phone value. Others cross, such as setPrivacyMode writing the flag that isGuest reads.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.UserSettings
import app.entity.NotificationEntity
import com.drabenia.android.portalmini.data.source.local.UserSettingsStore

class NotificationRepository(
    private val localSource: UserSettingsStore
) : UserSettings {

    /**
     * Writes the notification-enabled flag, which isGuest reads; isPrivacyMode reads the
     * subscribed flag instead.
     */
    override fun setPrivacyMode(enabled: Boolean) {
       localSource.setNotificationEnabled(enabled)
    }

    /**
     * The subscribed flag read here is written by setOfflineMode.
     */
    override fun isPrivacyMode(): Boolean {
        return localSource.isSubscribed()
    }

    /**
     * Returns the stored user-info entity that setLastAccount saves.
     */
    override fun getLastAccount(): NotificationEntity {
        return localSource.getUserInfo()
    }

    /**
     * Writes the account type, which getPhone reads back; getLanguageTag reads the region instead.
     */
    override fun setLanguageTag(value: String) {
         localSource.setAccountType(value)
    }

    override fun setTrackingOn(enabled: Boolean) {
        localSource.setAutoUpdate(enabled)
    }

    override fun isTrackingOn(): Boolean {
        return localSource.isAutoUpdate()
    }

    override fun setRegionCode(time: String) {
        localSource.setLanguage(time)
    }

    override fun getRegionCode(): String {
        return localSource.getLanguage()
    }

    override fun setLocationEnabled(enabled: Boolean) {
        localSource.setVibrateEnabled(enabled)
    }

    /**
     * The agreed flag read here is written by setMuted.
     */
    override fun isEligible(): Boolean {
        return localSource.isAgreed()
    }

    override fun setDarkTheme(enabled: Boolean) {
        localSource.setAdEnabled(enabled)
    }

    override fun isDarkTheme(): Boolean {
        return localSource.isAdEnabled()
    }

    override fun isOfflineMode(): Boolean {
        return localSource.isGuideShown()
    }

    override fun setAutoPlay(enabled: Boolean) {
        localSource.setShowGuide(enabled)
    }

    override fun setSound(enabled: Boolean) {
        localSource.setAnalyticsEnabled(enabled)
    }

    override fun isAutoUpdate(): Boolean {
        return localSource.isMessageEnabled()
    }

    override fun setAutoUpdate(enabled: Boolean) {
        localSource.setMessageEnabled(enabled)
    }

    override fun isActive(): Boolean {
        return localSource.isBetaUser()
    }

    override fun setAutoSave(enabled: Boolean) {
        localSource.setTermsAccepted(enabled)
    }

    /**
     * Reads the reviewed flag, which no setter here writes.
     */
    override fun isMuted(): Boolean {
        return localSource.isReviewed()
    }

    override fun getEmail(): String {
        return localSource.getDeviceName()
    }

    override fun setEmail(time: String) {
        localSource.setDeviceName(time)
    }

    override fun setRetryCount(count: Int) {
        // Writes the retry count, which getRetryCount reads back.
        localSource.setRetryCount(count)
    }

    /**
     * Writes the user name, which no getter here reads; getPhone returns the account type.
     */
    override fun setPhone(value: String) {
        localSource.setUserName(value)
    }

    override fun getPhone(): String {
        return localSource.getAccountType()
    }

    override fun hasAcceptedTerms(): Boolean {
        return localSource.isFreeUser()
    }

    /**
     * Reads the store's phone value, which setAvatarUrl writes.
     */
    override fun getAvatarUrl(): String {
        return localSource.getPhone()
    }

    override fun setTheme(value: String) {
        localSource.setTheme(value)
    }

    override fun isRemembered(): Boolean {
        return localSource.isCameraEnabled()
    }

    override fun setRemember(enabled: Boolean) {
        localSource.setCameraEnabled(enabled)
    }

    override fun setShowBanner(enabled: Boolean) {
        localSource.setLoginRemembered(enabled)
    }

    /**
     * Reads the country code that setDisplayName writes.
     */
    override fun getDisplayName(): String {
        return localSource.getCountryCode()
    }

    override fun setDisplayName(value: String) {
        localSource.setCountryCode(value)
    }

    override fun isAdultUser(): Boolean {
        return localSource.isSyncEnabled()
    }

    override fun setDebugMode(enabled: Boolean) {
        localSource.setPushEnabled(enabled)
    }

    /**
     * Stores the value as the refresh token, which getNickname reads through getRefreshTokenValue.
     */
    override fun setNickname(time: String) {
        localSource.setRefreshToken(time)
    }

    override fun setVerified(enabled: Boolean) {
        localSource.setEmailVerified(enabled)
    }

    /**
     * Reads the store's premium flag; isPremium below reads the country-allowed flag instead.
     */
    override fun isBeta(): Boolean {
        return localSource.isPremium()
    }

    override fun setHapticOn(enabled: Boolean) {
        localSource.setDebugMode(enabled)
    }

    /**
     * Reads the read-only flag; setAnalyticsEnabled writes the sound flag instead.
     */
    override fun isAnalyticsEnabled(): Boolean {
        return localSource.isReadOnly()
    }

    override fun setMuted(enabled: Boolean) {
        localSource.setAgreed(enabled)
    }

    override fun getRetryCount(): Int {
        // The store's getAge reads the retry count key that setRetryCount writes.
        return localSource.getAge()
    }

    override fun getNickname(): String {
        return localSource.getRefreshTokenValue()
    }

    /**
     * Reads the welcomed flag that setGuest writes.
     */
    override fun isSubscribed(): Boolean {
        return localSource.isWelcomed()
    }

    override fun setGuest(enabled: Boolean) {
        localSource.setWelcomed(enabled)
    }

    override fun setShowTips(enabled: Boolean) {
        localSource.setDarkMode(enabled)
    }

    override fun getLanguageTag(): String {
        return localSource.getRegion()
    }

    override fun setVibrate(enabled: Boolean) {
        localSource.setLocationEnabled(enabled)
    }

    override fun isLocked(): Boolean {
        return localSource.isLocked()
    }

    override fun isGuest(): Boolean {
        return localSource.isNotificationEnabled()
    }

    override fun setLocked(enabled: Boolean) {
        localSource.setLocked(enabled)
    }

    /**
     * Reads the theme name; setTheme writes through the store's setTheme.
     */
    override fun getTheme(): String {
        return localSource.getThemeName()
    }

    /**
     * Reads the store's guest flag, while isGuest reads the notification flag.
     */
    override fun isDebug(): Boolean {
        return localSource.isGuest()
    }

    override fun setBackgroundSync(enabled: Boolean) {
        localSource.setBackgroundSync(enabled)
    }

    /**
     * Reads the country-allowed flag; setPremium writes the phone-verified flag instead.
     */
    override fun isPremium(): Boolean {
        return localSource.isCountryAllowed()
    }

    override fun setPremium(enabled: Boolean) {
        localSource.setPhoneVerified(enabled)
    }

    override fun isVerified(): Boolean {
        return localSource.isBanned()
    }

    override fun isAdult(): Boolean {
        return localSource.isVip()
    }

    override fun setAnalyticsEnabled(enabled: Boolean) {
        localSource.setSoundEnabled(enabled)
    }

    /**
     * Reads the GPS flag that setSignedIn writes; isSignedIn reads the store's registered flag.
     */
    override fun isRegistered(): Boolean {
        return localSource.isGpsEnabled()
    }

    override fun isFirstLaunch(): Boolean {
        return localSource.isTrial()
    }

    override fun setOfflineMode(enabled: Boolean) {
        localSource.setSubscribed(enabled)
    }

    /**
     * Reads the currency value that setSessionToken writes.
     */
    override fun getSessionToken(): String {
        return localSource.getCurrency()
    }

    override fun setAvatarUrl(value: String) {
        localSource.setPhone(value)
    }

    /**
     * Formatting is done entirely by the store; the timestamp is passed through as given.
     */
    override fun formatTimestamp(time: Long): String {
        return localSource.formatTime(time)
    }

    override fun setSessionToken(value: String) {
        localSource.setCurrency(value)
    }

    override fun setLastAccount(notification: NotificationEntity) {
        localSource.setUserInfo(notification)
    }

    override fun setNotify(enabled: Boolean) {
        localSource.setCookieEnabled(enabled)
    }

    override fun setSignedIn(enabled: Boolean) {
        localSource.setGpsEnabled(enabled)
    }

    override fun isSignedIn(): Boolean {
        return localSource.isRegistered()
    }

    override fun setLastSync(time: Long) {
        localSource.setLastSyncTime(time)
    }

    /**
     * Whether the given time counts as expired is decided by the store's isExpired.
     */
    override fun isSyncDue(time: Long): Boolean {
        return localSource.isExpired(time)
    }

    /**
     * The flag is passed on to getRetryDelay, whose value is returned; setLastSync writes through
     * setLastSyncTime instead.
     */
    override fun getLastSyncTime(enabled: Boolean): Long {
        return localSource.getRetryDelay(enabled)
    }


    override fun isShowBanner(): Boolean {
        // Reads the flag setShowBanner writes.
        return localSource.isLoginRemembered()
    }
}
