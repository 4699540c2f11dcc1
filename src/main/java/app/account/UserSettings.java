/*
 * Large synchronous contract for user-level state: one NotificationEntity slot, time values as
 * longs, many boolean flags and several non-null strings. Not every value can be both read and
 * written. Show tips, background sync, vibrate, sound, auto play, haptic, auto save, location and
 * notify can only be set. Registered, first launch, adult, adult user, accepted terms, subscribed,
 * beta, eligible and active can only be read.
 */
package app.account;

import app.entity.NotificationEntity;

import org.jetbrains.annotations.NotNull;

public interface UserSettings {
    @NotNull
    NotificationEntity getLastAccount();

    void setLastAccount(@NotNull NotificationEntity value);

    /**
     * Time values travel as longs: formatTimestamp renders one as a non-null String, isSyncDue
     * tests one, getLastSyncTime returns one for a boolean argument, and setLastSync writes one.
     */
    @NotNull
    String formatTimestamp(long value);

    boolean isSyncDue(long value);

    long getLastSyncTime(boolean value);

    boolean isAutoUpdate();

    void setAutoUpdate(boolean value);

    boolean isMuted();

    void setMuted(boolean value);

    void setLastSync(long value);

    @NotNull
    String getLanguageTag();

    void setShowTips(boolean value);

    boolean isRegistered();

    /**
     * Retry count is a read/write int pair, while debug uses setDebugMode with isDebug rather than
     * matching names.
     */
    void setRetryCount(int value);

    int getRetryCount();

    void setBackgroundSync(boolean value);

    void setDebugMode(boolean value);

    boolean isDebug();

    @NotNull
    String getTheme();

    void setTheme(@NotNull String value);

    boolean isDarkTheme();

    void setDarkTheme(boolean value);

    void setVibrate(boolean value);

    void setSound(boolean value);

    void setAutoPlay(boolean value);

    void setHapticOn(boolean value);

    boolean isRemembered();

    void setRemember(boolean value);

    boolean isFirstLaunch();

    void setAutoSave(boolean value);

    @NotNull
    String getDisplayName();

    void setDisplayName(@NotNull String value);

    boolean isAdult();

    boolean isGuest();

    void setGuest(boolean value);

    @NotNull
    String getEmail();

    void setEmail(@NotNull String value);

    @NotNull
    String getPhone();

    void setPhone(@NotNull String value);

    @NotNull
    String getAvatarUrl();

    void setAvatarUrl(@NotNull String value);

    @NotNull
    String getNickname();

    void setNickname(@NotNull String value);

    boolean isAdultUser();

    boolean hasAcceptedTerms();

    @NotNull
    String getSessionToken();

    void setSessionToken(@NotNull String value);

    boolean isSubscribed();

    boolean isVerified();

    void setVerified(boolean value);

    boolean isSignedIn();

    void setSignedIn(boolean value);

    boolean isPremium();

    void setPremium(boolean value);

    boolean isBeta();

    /**
     * Region code and language tag are non-null strings, each with a getter and a setter.
     */
    void setRegionCode(@NotNull String value);

    @NotNull
    String getRegionCode();

    boolean isEligible();

    void setAnalyticsEnabled(boolean value);

    boolean isAnalyticsEnabled();

    boolean isOfflineMode();

    void setOfflineMode(boolean value);

    void setLocationEnabled(boolean value);

    void setTrackingOn(boolean value);

    boolean isTrackingOn();

    boolean isPrivacyMode();

    void setPrivacyMode(boolean value);

    boolean isShowBanner();

    void setShowBanner(boolean value);

    boolean isActive();

    void setNotify(boolean value);

    void setLocked(boolean value);

    boolean isLocked();

    void setLanguageTag(@NotNull String value);

}
