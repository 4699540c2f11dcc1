/*
 * Declares the history store contract. It inserts HistoryEntity rows, returning a long, or
 * FeedItem bookmarks, updates titles by url, counts rows, checks a url only as a boolean, lists by
 * used date descending, and deletes by url, id, list or all.
 */
package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.HistoryEntity;
import app.entity.FeedItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HistoryDataSource {
    boolean updateTitle(@NotNull String url, @NotNull String title);

    long insert(@NotNull HistoryEntity bookmark);

    boolean insertBookmark(@NotNull FeedItem bookmark);

    @NotNull
    List<HistoryEntity> getAllOrderByUsedDateDesc();

    int count();

    boolean getByUrl(@Nullable String url);

    boolean deleteByUrl(@NotNull String url);

    boolean deleteHistories(@NotNull List<HistoryEntity> historyEntities);

    boolean deleteById(int historyId);

    boolean deleteAll();
}
