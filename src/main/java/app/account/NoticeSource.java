package app.account;

import app.entity.NoticeListEntity;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * isCached answers synchronously; fetchNoticeList needs all four strings non-null.
 */
public interface NoticeSource {
    boolean isCached();

    @NotNull
    Single<NoticeListEntity> fetchNoticeList(@NotNull String url, @NotNull String readNotice, @NotNull String skai, @NotNull String deviceId);
}
