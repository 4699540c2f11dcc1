/*
 * Declares the search keyword history contract. It has a loaded flag that can be reset, a maximum
 * size and a keyword list. Per-keyword operations add, save with an int topic, check existence and
 * clear.
 */
package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.SearchHistoryEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SearchHistoryDataSource {
    void resetLoaded();

    int getMaxSize();

    @NotNull
    List<SearchHistoryEntity> getSearchHistory();

    boolean isLoaded();

    boolean clearSearch(@Nullable String keyword);

    boolean existsSearch(@Nullable String keyword);

    boolean addSearch(@Nullable String keyword);

    boolean saveSearch(@Nullable String keyword, int bcTopic);
}
