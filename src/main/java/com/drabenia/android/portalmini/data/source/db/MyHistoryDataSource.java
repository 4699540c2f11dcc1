/*
 * In MyHistoryDataSourceImpl, adding a URL first drops that URL's earlier rows and, once 300 or
 * more rows are stored, the least recently used row; each boolean method returns true when the DAO
 * reports that at least one row changed.
 */
package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.FeedItem;
import app.entity.HistoryEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Visit history kept in the my_history table (MyHistoryDataSourceImpl over HistoryDao), as
 * HistoryRepositoryImpl uses it.
 */
public interface MyHistoryDataSource {
    long addHistory(@NotNull HistoryEntity data);

    boolean deleteByUrl(@NotNull String url);

    boolean deleteAll();

    boolean deleteById(int rowId);

    boolean existsByUrl(@Nullable String url);

    boolean updateBookmarkType(@NotNull String url, @NotNull String bookMarkType);

    @NotNull
    List<HistoryEntity> getAll();

    boolean deleteHistories(@NotNull List<HistoryEntity> deleteList);

    boolean updateTitle(@NotNull FeedItem data);

    int getCount();
}
