package com.drabenia.android.portalmini.data.source.local;

import app.entity.AppConfigurationEntity;
import io.reactivex.k0_2;

/**
 * Getters and setters are not all paired here. The account name has only a getter, and the token
 * has only a setter.
 */
public interface AccountStore {
    @z8.l_2
    String getAccountId();

    void setAccountId(@z8.l_2 String value);

    @z8.l_2
    String getAccountName();

    void setAccountToken(@z8.l_2 String value);

    boolean isAccountActive();

    void setAccountActive(boolean value);

    boolean isLoggedIn();

    void setAccountVerified(boolean value);

    @z8.l_2
    k0_2<AppConfigurationEntity> observeAccount();

    int getAccountVersion();

    void setAccountVersion(int value);

    void setAccount(@z8.l_2 AppConfigurationEntity entity);
}
