package com.drabenia.android.portalmini.data.source.db.dao;

import androidx.room.j0_2;
import androidx.room.l_2;
import androidx.room.x0_2;

import app.history.model.BookMark;

import java.util.List;

@l_2
public interface BookmarkDao {
    // 1: replace the existing row on conflict
    @j0_2(onConflict = 1)
    long insert(BookMark bookMarks);

    /**
     * Several rows may share a url. The implementation maps only the first row read, and returns
     * null when none match.
     */
    @x0_2("SELECT * FROM bookmark WHERE url = :url")
    BookMark getByUrl(String url);

    @x0_2("UPDATE bookmark SET title = :title WHERE url = :url")
    int updateTitle(String title, String url);

    @x0_2("DELETE FROM bookmark WHERE url = :url")
    int deleteByUrl(String url);

    @x0_2("DELETE FROM bookmark WHERE _id = :id")
    int deleteById(int id);

    @x0_2("DELETE FROM bookmark")
    int deleteAll();

    @x0_2("SELECT * FROM bookmark ORDER BY createdDate DESC")
    List<BookMark> getAllOrderByCreatedDesc();

    @x0_2("SELECT * FROM bookmark ORDER BY createdDate ASC")
    List<BookMark> getAllOrderByCreatedAsc();


    /**
     * COUNT(_id) skips rows whose _id is NULL.
     */
    @x0_2("SELECT COUNT(_id) FROM bookmark")
    int count();

}
