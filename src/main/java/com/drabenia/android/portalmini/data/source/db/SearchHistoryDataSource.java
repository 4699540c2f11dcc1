package com.drabenia.android.portalmini.data.source.db;

import java.util.List;

import app.entity.SearchHistoryEntity;

import z8.l_2;
import z8.m_2;

/**
 * Search keyword operations. updateDate takes its timestamp as an int, so larger values cannot be
 * passed.
 */
public interface SearchHistoryDataSource {
    void trim();

    int count();

    @l_2
    List<SearchHistoryEntity> findRecent();

    boolean deleteAll();

    boolean deleteByKeyword(@m_2 String keyword);

    boolean existsByKeyword(@m_2 String keyword);

    boolean findByKeyword(@m_2 String keyword);

    boolean updateDate(@m_2 String keyword, int timestamp);
}
