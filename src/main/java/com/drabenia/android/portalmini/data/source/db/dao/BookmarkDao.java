/*
 * Declares the queries Room runs on the bookmark table. They insert with replace, look up and
 * retitle rows by url, delete by url, by id or all rows, list rows by createdDate in either
 * direction, and count rows.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.Insert;
import androidx.room.Dao;
import androidx.room.Query;

import app.history.model.BookMark;

import java.util.List;

@Dao
public interface BookmarkDao {
    // 1: replace the existing row on conflict
    @Insert(onConflict = 1)
    long insert(BookMark bookMarks);

    /**
     * Returns one BookMark for the url. The implementation reads only the first matching row and
     * returns null when no row matches.
     */
    @Query("SELECT * FROM bookmark WHERE url = :url")
    BookMark getByUrl(String url);

    @Query("UPDATE bookmark SET title = :title WHERE url = :url")
    int updateTitle(String title, String url);

    @Query("DELETE FROM bookmark WHERE url = :url")
    int deleteByUrl(String url);

    @Query("DELETE FROM bookmark WHERE _id = :id")
    int deleteById(int id);

    @Query("DELETE FROM bookmark")
    int deleteAll();

    @Query("SELECT * FROM bookmark ORDER BY createdDate DESC")
    List<BookMark> getAllOrderByCreatedDesc();

    @Query("SELECT * FROM bookmark ORDER BY createdDate ASC")
    List<BookMark> getAllOrderByCreatedAsc();


    @Query("SELECT COUNT(_id) FROM bookmark")
    int count();

}
