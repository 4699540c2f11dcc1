package com.drabenia.android.portalmini.data.source.local;

/**
 * The login count has only a getter here. Auto-login, remember-me and cookie have only setters.
 */
public interface SessionStore {
    boolean isFirstLaunch();

    boolean isSessionLoggedIn();

    boolean isSessionValid();

    @org.jetbrains.annotations.NotNull
    String getDeviceId();

    @org.jetbrains.annotations.NotNull
    String getSessionId();

    int getSessionVersion();

    int getLoginCount();

    boolean isWebViewReady();

    void setSessionLoggedIn(boolean value);

    void setDeviceId(@org.jetbrains.annotations.NotNull String value);

    void setWebViewReady(boolean value);

    void setSessionVersion(int value);

    void setAutoLogin(boolean value);

    void setRememberMe(boolean value);

    void clearSession();

    void setCookie(@org.jetbrains.annotations.NotNull String value);
}
