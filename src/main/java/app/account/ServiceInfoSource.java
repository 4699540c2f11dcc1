package app.account;

import app.entity.ServiceInfoEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface ServiceInfoSource {
    boolean isCached();

    /**
     * All three strings are required; isCached answers synchronously.
     */
    @NotNull
    Single<ServiceInfoEntity> fetchServiceInfo(@NotNull String url, @NotNull String skai, @NotNull String deviceId);
}
