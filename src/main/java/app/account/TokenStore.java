/*
 * Holds a GCMEntity that is read through an RxJava Single and saved synchronously, alongside
 * getter/setter pairs for non-null device id, access token and refresh token strings.
 */
package app.account;

import app.entity.GCMEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface TokenStore {
    @NotNull
    Single<GCMEntity> observeToken();

    void saveToken(@NotNull GCMEntity value);

    @NotNull
    String getDeviceId();

    void setDeviceId(@NotNull String value);

    @NotNull
    String getAccessToken();

    void setAccessToken(@NotNull String value);

    @NotNull
    String getRefreshToken();

    void setRefreshToken(@NotNull String value);
}
