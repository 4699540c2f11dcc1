package app.account;

import app.entity.NoticeListEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * isOnline answers synchronously; login needs all four strings non-null.
 */
public interface AuthApi {
    boolean isOnline();

    @NotNull
    Single<NoticeListEntity> login(@NotNull String userId, @NotNull String value, @NotNull String screen, @NotNull String source);
}
