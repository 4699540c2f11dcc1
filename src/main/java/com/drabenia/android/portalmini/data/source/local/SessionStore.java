package com.drabenia.android.portalmini.data.source.local;

/**
 * The login count has only a getter here. Auto-login, remember-me and cookie have only setters.
 */
public interface SessionStore {
    boolean isFirstLaunch();

    boolean isSessionLoggedIn();

    boolean isSessionValid();

    @z8.l_2
    String getDeviceId();

    @z8.l_2
    String getSessionId();

    int getSessionVersion();

    int getLoginCount();

    boolean isWebViewReady();

    void setSessionLoggedIn(boolean value);

    void setDeviceId(@z8.l_2 String value);

    void setWebViewReady(boolean value);

    void setSessionVersion(int value);

    void setAutoLogin(boolean value);

    void setRememberMe(boolean value);

    void clearSession();

    void setCookie(@z8.l_2 String value);
}
