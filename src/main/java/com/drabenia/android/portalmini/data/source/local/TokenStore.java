package com.drabenia.android.portalmini.data.source.local;

/**
 * The refresh token has a getter but no setter here. saveTokens takes only the access and id
 * tokens.
 */
public interface TokenStore {
    @org.jetbrains.annotations.NotNull
    String getAccessToken();

    @org.jetbrains.annotations.NotNull
    String getIdToken();

    @org.jetbrains.annotations.NotNull
    String getDeviceToken();

    @org.jetbrains.annotations.NotNull
    String getUserId();

    void saveCredentials(@org.jetbrains.annotations.NotNull String username, @org.jetbrains.annotations.NotNull String password, @org.jetbrains.annotations.NotNull String accessToken);

    void saveTokens(@org.jetbrains.annotations.NotNull String accessToken, @org.jetbrains.annotations.NotNull String idToken);

    void clearTokens();

    @org.jetbrains.annotations.NotNull
    String getRefreshToken();
}
