package com.drabenia.android.portalmini.data.source.local;

import app.entity.NotificationEntity;

/**
 * Writers and readers are named differently in places. There is setTheme but only getThemeName,
 * and setRefreshToken but only getRefreshTokenValue. setUserName has no user-name reader.
 */
public interface UserSettingsStore {
    @z8.l_2
    String getLanguage();

    boolean isFirstRun();

    boolean isAgreed();

    boolean isTrial();

    @z8.l_2
    String getPhone();

    @z8.l_2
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

	/**
	 * The caller supplies the time to test as a long, the same type that setLastSyncTime and
	 * formatTime take.
	 */
	boolean isExpired(long time);

	void setAdEnabled(boolean value);

	void setAnalyticsEnabled(boolean value);

	void setAutoUpdate(boolean value);

	void setBackgroundSync(boolean value);

	void setCameraEnabled(boolean value);

	void setCookieEnabled(boolean value);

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
	 * This retry count is declared separately from ServerConfigStore.setRetryCount. The two
	 * interfaces do not share it.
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

	void setAccountType(@z8.l_2 String value);

	void setCountryCode(@z8.l_2 String value);

	void setCurrency(@z8.l_2 String value);

	void setDeviceName(@z8.l_2 String value);

	void setLanguage(@z8.l_2 String value);

	void setPhone(@z8.l_2 String value);

	void setRefreshToken(@z8.l_2 String value);

	void setTheme(@z8.l_2 String value);

	void setUserName(@z8.l_2 String value);

	void setUserInfo(@z8.l_2 NotificationEntity notificationEntity);

	@z8.l_2
    NotificationEntity getUserInfo();

    @z8.l_2
    String getRegion();

    @z8.l_2
    String formatTime(long timeMillis);

    @z8.l_2
    String getDeviceName();

    @z8.l_2
    String getThemeName();

    @z8.l_2
    String getCurrency();

    @z8.l_2
    String getCountryCode();

    @z8.l_2
    String getRefreshTokenValue();

    int getAge();

    long getRetryDelay(boolean value);
}
