package com.drabenia.auth;

/**
 * Statistics hooks the host app sets on MainAuthClient.statCallback; the login screen calls them.
 */
public interface IStatCallback {
    void sendStatLogin();

    void sendStatAutoLogin();

    void sendStatFindID();

    void sendStatFindPW();

    void sendStatJoin();
}
