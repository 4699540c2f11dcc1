package app.account;

import app.entity.EndingAdEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface EndingAdRepository {
    /**
     * Skai and device id are both required; the ending ad arrives once.
     */
    @NotNull
    Single<EndingAdEntity> fetchEndingAd(@NotNull String skai, @NotNull String deviceId);
}
