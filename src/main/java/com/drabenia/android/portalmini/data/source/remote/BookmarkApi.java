package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.k0_2;

import java.util.List;

import kotlin.Unit;

import app.entity.BookMarkEntity;
import app.entity.DeleteBookmarkEntity;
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
    k0_2<Unit> initBookmarks();

    @NotNull
    k0_2<NewBookMarkListEntity> getBookmark(long id);

    @NotNull
    k0_2<InsertDeleteBookMarkEntity> addBookmark(@NotNull InsertBookMarkEntity body);

    /**
     * Returns DeleteBookmarkEntity, the same type as getBookmarkCount, even though it looks up
     * several ids with folder and link flags.
     */
    @NotNull
    k0_2<DeleteBookmarkEntity> getBookmarksByIds(
        @NotNull List<Long> ids,
        boolean includeFolder,
        boolean includeLink
    );

    @NotNull
    k0_2<Boolean> updateBookmark(@NotNull UpdateBookMarkEntity body);

    @NotNull
    k0_2<Boolean> checkBookmarkState();

    @NotNull
    k0_2<DeleteBookmarkEntity> getBookmarkCount(long id);

    @NotNull
    k0_2<BookMarkEntity> getBookmarkDetail(long id);

    @NotNull
    k0_2<Boolean> syncBookmarks(@NotNull List<MigrationEntity> list);

    /**
     * This is the only method here that returns void instead of a k0_2, so callers get no result
     * or error value to subscribe to.
     */
    void saveBookmarkCredentials(@NotNull String userId, @NotNull String password);
}
