package com.drabenia.android.portalmini.data.source.local;

/**
 * The refresh token has a getter but no setter here. saveTokens takes only the access and id
 * tokens.
 */
public interface TokenStore {
    @z8.l_2
    String getAccessToken();

    @z8.l_2
    String getIdToken();

    @z8.l_2
    String getDeviceToken();

    @z8.l_2
    String getUserId();

    void saveCredentials(@z8.l_2 String username, @z8.l_2 String password, @z8.l_2 String accessToken);

    void saveTokens(@z8.l_2 String accessToken, @z8.l_2 String idToken);

    void clearTokens();

    @z8.l_2
    String getRefreshToken();
}
