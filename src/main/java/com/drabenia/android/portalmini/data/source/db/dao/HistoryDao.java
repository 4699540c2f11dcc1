package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.j0_2;
import androidx.room.l_2;
import androidx.room.q_2;
import androidx.room.v2_2;
import androidx.room.x0_2;

import app.history.model.MyHistoryEntity;

import java.util.List;

@l_2
public interface HistoryDao {
    // 1: replace the existing row on conflict
    @j0_2(onConflict = 1)
    long insert(MyHistoryEntity histories);

    @v2_2(onConflict = 1)
    int update(MyHistoryEntity histories);

    @q_2
    int deleteHistories(List<MyHistoryEntity> histories);

    /**
     * Same query as getAllByUrl. When several rows share the url, only one entity comes back.
     */
    @x0_2("SELECT * FROM my_history WHERE url = :url")
    MyHistoryEntity getByUrl(String url);

    /**
     * Returns every row with this url, in no fixed order.
     */
    @x0_2("SELECT * FROM my_history WHERE url = :url")
    List<MyHistoryEntity> getAllByUrl(String url);

    /**
     * Most recently used first. SQLite sorts NULL usedDate last in DESC order.
     */
    @x0_2("SELECT * FROM my_history WHERE type = :type ORDER BY usedDate DESC")
    List<MyHistoryEntity> getAllByType(String type);

    @x0_2("SELECT * FROM my_history ORDER BY usedDate DESC")
    List<MyHistoryEntity> getAllOrderByUsedDateDesc();

    /**
     * COUNT(*) counts every matching row, including any with a NULL _id.
     */
    @x0_2("SELECT COUNT(*) FROM my_history WHERE type = :type")
    int countByType(String type);

    @x0_2("SELECT COUNT(*) FROM my_history")
    int count();

    @x0_2("DELETE FROM my_history WHERE url = :url")
    int deleteByUrl(String url);

    @x0_2("DELETE FROM my_history WHERE _id = :id")
    int deleteById(int id);

    @x0_2("DELETE FROM my_history")
    int deleteAll();

    @x0_2("UPDATE my_history SET title = :title WHERE url = :url")
    int updateTitle(String title, String url);

    /**
     * Changes every history row with this url, not a single entry.
     */
    @x0_2("UPDATE my_history SET bookmark_type = :bookmarkType WHERE url = :url")
    int updateBookmarkType(String bookmarkType, String url);
}
