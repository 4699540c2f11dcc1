/*
 * Declares the queries Room runs on the my_history table. Rows are written by entity through
 * insert, update and batch delete, or changed by url through title and bookmark_type updates. Rows
 * can be read by url as one entity or as a list, listed by type or in full, newest usedDate first,
 * and counted per type or in total. Deletes by url, by id or of all rows return how many rows
 * went.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.Insert;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Update;
import androidx.room.Query;

import app.history.model.MyHistoryEntity;

import java.util.List;

@Dao
public interface HistoryDao {
    // 1: replace the existing row on conflict
    @Insert(onConflict = 1)
    long insert(MyHistoryEntity histories);

    /**
     * onConflict 1 applies the same replace strategy to updates: a conflicting row is replaced
     * instead of the update failing. The result is the number of rows updated.
     */
    @Update(onConflict = 1)
    int update(MyHistoryEntity histories);

    /**
     * Deletes the rows matching the given entities and returns how many were removed; an empty
     * list removes none.
     */
    @Delete
    int deleteHistories(List<MyHistoryEntity> histories);

    @Query("SELECT * FROM my_history WHERE url = :url")
    MyHistoryEntity getByUrl(String url);

    /**
     * Same query as getByUrl, but it returns every matching row, which suits urls stored more than
     * once.
     */
    @Query("SELECT * FROM my_history WHERE url = :url")
    List<MyHistoryEntity> getAllByUrl(String url);

    @Query("SELECT * FROM my_history WHERE type = :type ORDER BY usedDate DESC")
    List<MyHistoryEntity> getAllByType(String type);

    @Query("SELECT * FROM my_history ORDER BY usedDate DESC")
    List<MyHistoryEntity> getAllOrderByUsedDateDesc();

    @Query("SELECT COUNT(*) FROM my_history WHERE type = :type")
    int countByType(String type);

    @Query("SELECT COUNT(*) FROM my_history")
    int count();

    @Query("DELETE FROM my_history WHERE url = :url")
    int deleteByUrl(String url);

    @Query("DELETE FROM my_history WHERE _id = :id")
    int deleteById(int id);

    @Query("DELETE FROM my_history")
    int deleteAll();

    @Query("UPDATE my_history SET title = :title WHERE url = :url")
    int updateTitle(String title, String url);

    @Query("UPDATE my_history SET bookmark_type = :bookmarkType WHERE url = :url")
    int updateBookmarkType(String bookmarkType, String url);
}
