/*
 * Holds an AppConfigurationEntity that is read through an RxJava Single and written synchronously,
 * plus getter/setter pairs for two boolean flags, two non-null strings and an int version.
 */
package app.account;

import app.entity.AppConfigurationEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface AccountStore {
    @NotNull
    Single<AppConfigurationEntity> observeAccount();

    void saveAccount(@NotNull AppConfigurationEntity value);

    boolean isLoggedIn();

    void setLoggedIn(boolean value);

    boolean isSyncEnabled();

    void setSyncEnabled(boolean value);

    @NotNull
    String getToken();

    void setToken(@NotNull String value);

    @NotNull
    String getUserId();

    void setUserId(@NotNull String value);

    int getVersion();

    void setVersion(int value);
}
