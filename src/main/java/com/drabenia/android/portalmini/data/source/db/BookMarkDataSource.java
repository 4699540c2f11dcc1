/*
 * Declares the bookmark store contract. Listings come in two orders with different element types:
 * FeedItem for descending and MigrationEntity for ascending. It also has presence and url checks,
 * deletion by id, url or all, and a title update keyed by url.
 */
package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.FeedItem;
import app.entity.MigrationEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BookMarkDataSource {
    int saveBookmark(@NotNull FeedItem bookMark);

    @NotNull
    List<FeedItem> getAllDescending();

    @NotNull
    List<MigrationEntity> getAllAscending();

    boolean hasEntries();

    boolean containsUrl(@NotNull String url);

    boolean deleteById(int bookmarkId);

    boolean deleteAll();

    boolean deleteByUrl(@Nullable String url);

    boolean updateTitle(@Nullable String title, @NotNull String url);
}
