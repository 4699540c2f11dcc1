package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;

import app.entity.BookMarkEntity;
import app.entity.DeleteBookMarkEntity;
import app.entity.InsertBookMarkEntity;
import app.entity.InsertDeleteBookMarkEntity;
import app.entity.MigrationEntity;
import app.entity.NewBookMarkListEntity;
import app.entity.UpdateBookMarkEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 북마크 관련 API 인터페이스
 */
public interface BookmarkApi {
    @NotNull
    Single<Unit> initBookmarks();

    @NotNull
    Single<NewBookMarkListEntity> getBookmark(long id);

    @NotNull
    Single<InsertDeleteBookMarkEntity> addBookmark(@NotNull InsertBookMarkEntity body);

    /**
     * Returns DeleteBookMarkEntity, the same type as getBookmarkCount, even though it looks up
     * several ids with folder and link flags.
     */
    @NotNull
    Single<DeleteBookMarkEntity> getBookmarksByIds(
        @NotNull List<Long> ids,
        boolean includeFolder,
        boolean includeLink
    );

    @NotNull
    Single<Boolean> updateBookmark(@NotNull UpdateBookMarkEntity body);

    @NotNull
    Single<Boolean> checkBookmarkState();

    @NotNull
    Single<DeleteBookMarkEntity> getBookmarkCount(long id);

    @NotNull
    Single<BookMarkEntity> getBookmarkDetail(long id);

    @NotNull
    Single<Boolean> syncBookmarks(@NotNull List<MigrationEntity> list);

    /**
     * This is the only method here that returns void instead of a Single, so callers get no result
     * or error value to subscribe to.
     */
    void saveBookmarkCredentials(@NotNull String userId, @NotNull String password);
}
