package com.drabenia.android.portalmini.data.source.local;

import app.entity.AppConfigurationEntity;
import io.reactivex.Single;

/**
 * Getters and setters are not all paired here. The account name has only a getter, and the token
 * has only a setter.
 */
public interface AccountStore {
    @org.jetbrains.annotations.NotNull
    String getAccountId();

    void setAccountId(@org.jetbrains.annotations.NotNull String value);

    @org.jetbrains.annotations.NotNull
    String getAccountName();

    void setAccountToken(@org.jetbrains.annotations.NotNull String value);

    boolean isAccountActive();

    void setAccountActive(boolean value);

    boolean isLoggedIn();

    void setAccountVerified(boolean value);

    @org.jetbrains.annotations.NotNull
    Single<AppConfigurationEntity> observeAccount();

    int getAccountVersion();

    void setAccountVersion(int value);

    void setAccount(@org.jetbrains.annotations.NotNull AppConfigurationEntity entity);
}
