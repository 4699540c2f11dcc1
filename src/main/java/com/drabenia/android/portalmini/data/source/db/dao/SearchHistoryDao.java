package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.j0_2;
import androidx.room.l_2;
import androidx.room.x0_2;

import app.history.model.SearchHistoryEntity;

import java.util.List;

@l_2
public interface SearchHistoryDao {

    /**
     * 1 matches the INSERT OR REPLACE the implementation runs, so a colliding row is replaced
     * instead of the insert failing.
     */
    @j0_2(onConflict = 1)
    long insert(SearchHistoryEntity searchHistory);

    @x0_2("SELECT * FROM history WHERE keyword = :keyword")
    SearchHistoryEntity findByKeyword(String keyword);

    /**
     * Returns at most 20 keywords, newest date first.
     */
    @x0_2("SELECT * FROM history ORDER BY date DESC LIMIT 20")
    List<SearchHistoryEntity> findRecent();

    @x0_2("DELETE FROM history WHERE keyword = :keyword")
    int deleteByKeyword(String keyword);

    @x0_2("DELETE FROM history")
    int deleteAll();

    @x0_2("UPDATE history SET date = :date WHERE keyword = :keyword")
    int updateDate(String keyword, long date);
}
