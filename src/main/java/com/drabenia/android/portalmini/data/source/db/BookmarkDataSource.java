package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.FeedItem;
import app.entity.HistoryEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Visit history kept in the my_history table (BookmarkDataSourceImpl over HistoryDao), as
 * HistoryRepositoryImpl uses it.
 */
public interface BookmarkDataSource {
    long addBookmark(@NotNull HistoryEntity data);

    boolean deleteByUrl(@NotNull String url);

    boolean deleteAll();

    boolean deleteById(int rowId);

    boolean existsByUrl(@Nullable String url);

    boolean deleteByUrlAndType(@NotNull String url, @NotNull String bookMarkType);

    @NotNull
    List<HistoryEntity> getAll();

    boolean deleteBookmarks(@NotNull List<HistoryEntity> deleteList);

    boolean deleteBookmark(@NotNull FeedItem data);

    int getCount();
}
