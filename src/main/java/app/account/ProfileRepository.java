package app.account;

import app.entity.ServiceInfoEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface ProfileRepository {
    boolean isReady();

    /**
     * All three strings are required; isReady answers synchronously.
     */
    @NotNull
    Single<ServiceInfoEntity> fetchAccountInfo(@NotNull String accountId, @NotNull String token, @NotNull String source);
}
