/*
 * Getter and setter pairs for the browser settings. getDefaultTextSize has no matching setter
 * here, and fillDefaults takes no arguments, so the values they produce come from the
 * implementation rather than from callers.
 */
package com.drabenia.android.portalmini.data.source.local;

/**
 * Browser settings: text size, popup blocking, geolocation, user agent, zoom, search and the
 * Google ad id.
 */
public interface BrowserSettingsStore {
    boolean isEnableSearch();

    boolean isBlockPopup();

    boolean isGeolocation();

    @org.jetbrains.annotations.NotNull
    String getUserAgent();

    @org.jetbrains.annotations.NotNull
    String getGoogleAdId();

    int getTextSize();

    int getDefaultTextSize();

    boolean isZoomEnable();

    void setEnableSearch(boolean value);

    void setGoogleAdId(@org.jetbrains.annotations.NotNull String value);

    void setZoomEnable(boolean value);

    void setTextSize(int value);

    void setGeolocation(boolean value);

    void setBlockPopup(boolean value);

    void fillDefaults();

    void setUserAgent(@org.jetbrains.annotations.NotNull String value);
}
