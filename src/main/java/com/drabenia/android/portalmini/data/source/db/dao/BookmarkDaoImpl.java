/*
 * Carries out BookmarkDao's queries on SQLite through Room's runtime classes. The constructor
 * builds one insertion adapter and four shared statements, all tied to the given database. The
 * write methods bind their arguments to one of these and run it inside a transaction. The read
 * methods bind a pooled RoomSQLiteQuery, open a cursor, and build BookMark objects one column at a
 * time. Once a cursor is open, it is closed and its pooled query released in a finally block.
 * Write statements are released after endTransaction, also in finally.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import app.history.model.BookMark;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BookmarkDao over the bookmark table. Each write runs between __db.beginTransaction() and __db.endTransaction().
 * setTransactionSuccessful() is reached only after the statement returns, so a throwing statement skips it but still
 * reaches endTransaction() in finally.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  /**
   * The database passed to each helper built in the constructor, and the one on which every
   * transaction here is begun and ended.
   */
  private final RoomDatabase __db;

  /**
   * Binds a BookMark to the INSERT OR REPLACE text below and runs it. Only insert() uses it.
   */
  private final EntityInsertionAdapter<BookMark> __insertionAdapterOfBookMark;

  /**
   * Holds one reusable write statement per query. acquire() lends it and release() takes it back,
   * so each method rebinds all of its arguments after acquiring.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * This statement has no parameters, so deleteAll() binds nothing between acquire and execute.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the helper objects around __db; no SQL runs in the constructor.
   */
  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMark = new EntityInsertionAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a BookMark with id 0 is written without
        // an explicit _id. A nonzero id that matches an existing row makes OR REPLACE remove that
        // row and write this one in its place. For example, id 0 is stored as NULL and the
        // database picks the _id, while id 5 with a row 5 present overwrites row 5.
        return "INSERT OR REPLACE INTO `bookmark` (`_id`,`bookMark`,`title`,`url`,`visits`,`usedDate`,`createdDate`,`favIcon`,`thumbail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        // Indices 1 to 9 follow the column list in the INSERT text, so adding or reordering a
        // column means changing both. Each nullable field is checked first, so a null never
        // reaches bindLong, bindString or bindBlob.
        stmt.bindLong(1, value.getID());
        if (value.getBOOKMARK() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBOOKMARK());
        }
        if (value.getTITLE() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTITLE());
        }
        if (value.getURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getURL());
        }
        if (value.getVISITS() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getVISITS());
        }
        if (value.getUSED_DATE() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUSED_DATE());
        }
        if (value.getCREATED_DATE() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCREATED_DATE());
        }
        if (value.getFAV_ICON() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getFAV_ICON());
        }
        if (value.getTHUMBNAIL() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getTHUMBNAIL());
        }
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bookmark SET title = ? WHERE url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column read back here is an int, Integer, Long, String or
   * byte[] that the cursor and statement handle directly, so no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * A null bookMarks fails in the adapter's bind at getID(), inside the open transaction, so
   * nothing is committed and the exception reaches the caller.
   */
  @Override
  public long insert(final BookMark bookMarks) {
    // assertNotSuspendingTransaction() runs before beginTransaction() and outside the try, so if it throws, endTransaction() is never reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBookMark.insertAndReturnId(bookMarks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows have a url equal to url; two rows with url "a" give 2. A null title is
   * bound as NULL and clears the title of the matching rows. A null url is bound as NULL, and
   * since url = NULL is never true in SQL, no row changes and the result is 0.
   */
  @Override
  public int updateTitle(final String title, final String url) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the try. Every path that enters the try hands it back with release()
    // in finally, after endTransaction().
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      // The count from executeUpdateDelete() is returned only after setTransactionSuccessful(); an exception skips setTransactionSuccessful() and propagates.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed. As in updateTitle, a null url binds NULL and matches
   * nothing, so the result is 0.
   */
  @Override
  public int deleteByUrl(final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  /**
   * bindLong widens the int id to long. The result is how many rows had that _id, 0 when none did.
   */
  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed, which is 0 on an empty table. The statement takes no
   * arguments, so the shared statement is executed as acquired.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Only the first cursor row is read via moveToFirst, so if several rows share the url the rest
   * are ignored. With no match, or a null url (url = NULL never matches), the result is null.
   */
  @Override
  public BookMark getByUrl(final String url) {
    final String _sql = "SELECT * FROM bookmark WHERE url = ?";
    // Takes a pooled query object sized for one argument. The release() in finally hands it back
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the order of
      // columns in SELECT * does not matter. If a name such as "thumbail" differs from the table's
      // column, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookMark");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
      final BookMark _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        // _id goes into a primitive int without an isNull check, unlike every other column.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpBookMark;
        // Each nullable column is tested with isNull first, so a SQL NULL stays null in the
        // BookMark instead of going through getInt, getLong, getString or getBlob.
        if (_cursor.isNull(_cursorIndexOfBookMark)) {
          _tmpBookMark = null;
        } else {
          _tmpBookMark = _cursor.getInt(_cursorIndexOfBookMark);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final Long _tmpUsedDate;
        if (_cursor.isNull(_cursorIndexOfUsedDate)) {
          _tmpUsedDate = null;
        } else {
          _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final byte[] _tmpFavIcon;
        if (_cursor.isNull(_cursorIndexOfFavIcon)) {
          _tmpFavIcon = null;
        } else {
          _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
        }
        final byte[] _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
        }
        // The argument order must match BookMark's constructor: id, bookMark, title, url, visits,
        // usedDate, createdDate, favIcon, thumbnail.
        _result = new BookMark(_tmpId,_tmpBookMark,_tmpTitle,_tmpUrl,_tmpVisits,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbnail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists newest createdDate first. SQLite sorts NULL below any number, so rows with a null
   * createdDate come last here and first in the ascending variant. An empty table gives an empty
   * list, not null.
   */
  @Override
  public List<BookMark> getAllOrderByCreatedDesc() {
    final String _sql = "SELECT * FROM bookmark ORDER BY createdDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookMark");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
      // Sized from getCount() so the list does not regrow while rows are added.
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. Each row is
      // mapped the same way as in getByUrl.
      while(_cursor.moveToNext()) {
        final BookMark _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpBookMark;
        if (_cursor.isNull(_cursorIndexOfBookMark)) {
          _tmpBookMark = null;
        } else {
          _tmpBookMark = _cursor.getInt(_cursorIndexOfBookMark);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final Long _tmpUsedDate;
        if (_cursor.isNull(_cursorIndexOfUsedDate)) {
          _tmpUsedDate = null;
        } else {
          _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final byte[] _tmpFavIcon;
        if (_cursor.isNull(_cursorIndexOfFavIcon)) {
          _tmpFavIcon = null;
        } else {
          _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
        }
        final byte[] _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
        }
        _item = new BookMark(_tmpId,_tmpBookMark,_tmpTitle,_tmpUrl,_tmpVisits,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the descending query except for the order: the oldest createdDate comes first, and
   * rows with a null createdDate lead the list.
   */
  @Override
  public List<BookMark> getAllOrderByCreatedAsc() {
    final String _sql = "SELECT * FROM bookmark ORDER BY createdDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookMark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookMark");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookMark _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpBookMark;
        if (_cursor.isNull(_cursorIndexOfBookMark)) {
          _tmpBookMark = null;
        } else {
          _tmpBookMark = _cursor.getInt(_cursorIndexOfBookMark);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final Long _tmpUsedDate;
        if (_cursor.isNull(_cursorIndexOfUsedDate)) {
          _tmpUsedDate = null;
        } else {
          _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final byte[] _tmpFavIcon;
        if (_cursor.isNull(_cursorIndexOfFavIcon)) {
          _tmpFavIcon = null;
        } else {
          _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
        }
        final byte[] _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
        }
        _item = new BookMark(_tmpId,_tmpBookMark,_tmpTitle,_tmpUrl,_tmpVisits,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(_id) counts only rows whose _id is not NULL. An aggregate query returns exactly one row,
   * so the 0 fallback applies only if the cursor has no rows at all.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(_id) FROM bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The result has a single column, so index 0 holds the count.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
