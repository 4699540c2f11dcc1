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

import z8.l_2;

/**
 * 북마크 관련 API 인터페이스
 */
public interface BookmarkApi {
    @l_2
    k0_2<Unit> initBookmarks();

    @l_2
    k0_2<NewBookMarkListEntity> getBookmark(long id);

    @l_2
    k0_2<InsertDeleteBookMarkEntity> addBookmark(@l_2 InsertBookMarkEntity body);

    /**
     * Returns DeleteBookmarkEntity, the same type as getBookmarkCount, even though it looks up
     * several ids with folder and link flags.
     */
    @l_2
    k0_2<DeleteBookmarkEntity> getBookmarksByIds(
        @l_2 List<Long> ids,
        boolean includeFolder,
        boolean includeLink
    );

    @l_2
    k0_2<Boolean> updateBookmark(@l_2 UpdateBookMarkEntity body);

    @l_2
    k0_2<Boolean> checkBookmarkState();

    @l_2
    k0_2<DeleteBookmarkEntity> getBookmarkCount(long id);

    @l_2
    k0_2<BookMarkEntity> getBookmarkDetail(long id);

    @l_2
    k0_2<Boolean> syncBookmarks(@l_2 List<MigrationEntity> list);

    /**
     * This is the only method here that returns void instead of a k0_2, so callers get no result
     * or error value to subscribe to.
     */
    void saveBookmarkCredentials(@l_2 String userId, @l_2 String password);
}
