package app.account;

import app.entity.EndingAdEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface RemoteAccountApi {
    /**
     * Token and account id are both required; the profile arrives once.
     */
    @NotNull
    Single<EndingAdEntity> fetchProfile(@NotNull String token, @NotNull String accountId);
}
