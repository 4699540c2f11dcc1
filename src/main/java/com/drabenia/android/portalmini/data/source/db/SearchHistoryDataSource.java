package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.SearchHistoryEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Search keyword operations. updateDate takes its timestamp as an int, so larger values cannot be
 * passed.
 */
public interface SearchHistoryDataSource {
    void trim();

    int count();

    @NotNull
    List<SearchHistoryEntity> findRecent();

    boolean deleteAll();

    boolean deleteByKeyword(@Nullable String keyword);

    boolean existsByKeyword(@Nullable String keyword);

    boolean findByKeyword(@Nullable String keyword);

    boolean updateDate(@Nullable String keyword, int timestamp);
}
