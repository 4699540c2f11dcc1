/*
 * Read and write access to the app settings, one getter and setter per value, plus whole-entity
 * access through AppConfigurationEntity. observeConfiguration returns an RxJava Single, which
 * delivers one value or an error and then ends, so a caller that wants later changes has to
 * subscribe again.
 */
package com.drabenia.android.portalmini.data.source.local;

import app.entity.AppConfigurationEntity;
import io.reactivex.Single;

/**
 * App settings: main screen index, auto refresh, Wi-Fi-only refresh, weather code and the last
 * launch time.
 */
public interface AppConfigurationStore {
    @org.jetbrains.annotations.NotNull
    String getAppLaunchTime();

    void setAppLaunchTime(@org.jetbrains.annotations.NotNull String value);

    @org.jetbrains.annotations.NotNull
    String getWeatherCode();

    void setWeatherCode(@org.jetbrains.annotations.NotNull String value);

    boolean isOnlyWifiRefresh();

    void setAutoRefresh(boolean value);

    boolean isAutoRefresh();

    void setOnlyWifiRefresh(boolean value);

    @org.jetbrains.annotations.NotNull
    Single<AppConfigurationEntity> observeConfiguration();

    int getMainScreenIdx();

    void setMainScreenIdx(int value);

    void setConfiguration(@org.jetbrains.annotations.NotNull AppConfigurationEntity entity);
}
