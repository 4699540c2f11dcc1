/*
 * Declares user and device settings as boolean, string and numeric getters and setters. It also
 * declares user info typed as NotificationEntity, time formatting, an expiry check against a given
 * time, and a retry delay chosen by a boolean. Storage, defaults and how the derived answers are
 * computed are left to the implementation.
 */
package com.drabenia.android.portalmini.data.source.local;

import app.entity.NotificationEntity;

public interface UserSettingsStore {
    @org.jetbrains.annotations.NotNull
    String getLanguage();

    boolean isFirstRun();

    boolean isAgreed();

    boolean isTrial();

    @org.jetbrains.annotations.NotNull
    String getPhone();

    @org.jetbrains.annotations.NotNull
    String getAccountType();

    boolean isVip();

    boolean isGuest();

    boolean isPremium();

	void setAgreed(boolean value);

	boolean isRegistered();

	boolean isBanned();

	boolean isReviewed();

	boolean isFreeUser();

	boolean isLocked();

	boolean isBetaUser();

	boolean isSubscribed();

	boolean isExpired(long time);

	/**
	 * Many setters here, such as setAnalyticsEnabled, setPushEnabled, setSoundEnabled and
	 * setLastSyncTime, have no getter declared, so their values cannot be read back through this
	 * interface.
	 */
	void setAdEnabled(boolean value);

	void setAnalyticsEnabled(boolean value);

	void setAutoUpdate(boolean value);

	void setBackgroundSync(boolean value);

	void setCameraEnabled(boolean value);

	void setCookieEnabled(boolean value);

	/**
	 * FlagStore declares the same setDarkMode(boolean), so a class implementing both serves both
	 * with one method and cannot store the two separately.
	 */
	void setDarkMode(boolean value);

	void setDebugMode(boolean value);

	void setEmailVerified(boolean value);

	void setGpsEnabled(boolean value);

	void setLastSyncTime(long timeMillis);

	void setLoginRemembered(boolean value);

	void setLocationEnabled(boolean value);

	void setLocked(boolean value);

	void setMessageEnabled(boolean value);

	void setNotificationEnabled(boolean value);

	void setPhoneVerified(boolean value);

	void setPushEnabled(boolean value);

	/**
	 * ServerConfigStore also declares setRetryCount(int), so a class implementing both interfaces
	 * uses one method for both.
	 */
	void setRetryCount(int count);

	void setShowGuide(boolean value);

	void setSoundEnabled(boolean value);

	void setSubscribed(boolean value);

	void setTermsAccepted(boolean value);

	void setVibrateEnabled(boolean value);

	void setWelcomed(boolean value);

	boolean isAdEnabled();

	boolean isAutoUpdate();

	boolean isCameraEnabled();

	boolean isCountryAllowed();

	boolean isGpsEnabled();

	boolean isGuideShown();

	boolean isLoginRemembered();

	boolean isMessageEnabled();

	boolean isNotificationEnabled();

	boolean isReadOnly();

	boolean isSyncEnabled();

	boolean isWelcomed();

	void setAccountType(@org.jetbrains.annotations.NotNull String value);

	void setCountryCode(@org.jetbrains.annotations.NotNull String value);

	void setCurrency(@org.jetbrains.annotations.NotNull String value);

	void setDeviceName(@org.jetbrains.annotations.NotNull String value);

	void setLanguage(@org.jetbrains.annotations.NotNull String value);

	void setPhone(@org.jetbrains.annotations.NotNull String value);

	void setRefreshToken(@org.jetbrains.annotations.NotNull String value);

	void setTheme(@org.jetbrains.annotations.NotNull String value);

	void setUserName(@org.jetbrains.annotations.NotNull String value);

	/**
	 * User info travels as a NotificationEntity in both directions; getUserInfo is non-null, so
	 * implementations need a value even before any set.
	 */
	void setUserInfo(@org.jetbrains.annotations.NotNull NotificationEntity notificationEntity);

	@org.jetbrains.annotations.NotNull
    NotificationEntity getUserInfo();

    @org.jetbrains.annotations.NotNull
    String getRegion();

    @org.jetbrains.annotations.NotNull
    String formatTime(long timeMillis);

    @org.jetbrains.annotations.NotNull
    String getDeviceName();

    @org.jetbrains.annotations.NotNull
    String getThemeName();

    @org.jetbrains.annotations.NotNull
    String getCurrency();

    @org.jetbrains.annotations.NotNull
    String getCountryCode();

    @org.jetbrains.annotations.NotNull
    String getRefreshTokenValue();

    int getAge();

    long getRetryDelay(boolean value);
}
