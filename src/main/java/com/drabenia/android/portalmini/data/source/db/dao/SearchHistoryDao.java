/*
 * Declares the queries over the history table of search keywords, where each keyword row carries a
 * date used for recency ordering.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.Insert;
import androidx.room.Dao;
import androidx.room.Query;

import app.history.model.SearchHistoryEntity;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = 1)
    long insert(SearchHistoryEntity searchHistory);

    @Query("SELECT * FROM history WHERE keyword = :keyword")
    SearchHistoryEntity findByKeyword(String keyword);

    /**
     * Capped at the 20 newest rows by date; older rows stay stored.
     */
    @Query("SELECT * FROM history ORDER BY date DESC LIMIT 20")
    List<SearchHistoryEntity> findRecent();

    @Query("DELETE FROM history WHERE keyword = :keyword")
    int deleteByKeyword(String keyword);

    @Query("DELETE FROM history")
    int deleteAll();

    /**
     * Returns how many rows held the keyword; 0 means none is stored.
     */
    @Query("UPDATE history SET date = :date WHERE keyword = :keyword")
    int updateDate(String keyword, long date);
}
