package com.drabenia.android.portalmini.data.source.db.dao;

import android.database.Cursor;

import androidx.room.b2_2;
import androidx.room.f2_2;
import androidx.room.n2_2;
import androidx.room.x_2;

import app.history.model.BookMark;

import j1.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BookmarkDao over the bookmark table. Each write runs between __db.e() and __db.k().
 * Q() is reached only after the statement returns, so a throwing statement skips Q() but still
 * reaches k() in finally.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  private final b2_2 __db;

  private final x_2<BookMark> __insertionAdapterOfBookMark;

  private final n2_2 __preparedStmtOfUpdateTitle;

  private final n2_2 __preparedStmtOfDeleteByUrl;

  private final n2_2 __preparedStmtOfDeleteById;

  private final n2_2 __preparedStmtOfDeleteAll;

  public BookmarkDaoImpl(b2_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMark = new x_2<BookMark>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bookmark with id 0 is not written as _id
        // 0. Any other id is written as given, and OR REPLACE replaces whatever row conflicts with
        // it.
        return "INSERT OR REPLACE INTO `bookmark` (`_id`,`bookMark`,`title`,`url`,`visits`,`usedDate`,`createdDate`,`favIcon`,`thumbail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(j_2 stmt, BookMark value) {
        // Indices 1 to 9 follow the column list in the INSERT text, so adding or reordering a
        // column means changing both. Each nullable field is checked first, so a null never
        // reaches u2, W1 or C2.
        stmt.u2(1, value.getIdValue());
        if (value.getBookMarkValue() == null) {
          stmt.V2(2);
        } else {
          stmt.u2(2, value.getBookMarkValue());
        }
        if (value.getTitleValue() == null) {
          stmt.V2(3);
        } else {
          stmt.W1(3, value.getTitleValue());
        }
        if (value.getUrlValue() == null) {
          stmt.V2(4);
        } else {
          stmt.W1(4, value.getUrlValue());
        }
        if (value.getVisitsValue() == null) {
          stmt.V2(5);
        } else {
          stmt.u2(5, value.getVisitsValue());
        }
        if (value.getUsedDateValue() == null) {
          stmt.V2(6);
        } else {
          stmt.u2(6, value.getUsedDateValue());
        }
        if (value.getCreatedDateValue() == null) {
          stmt.V2(7);
        } else {
          stmt.u2(7, value.getCreatedDateValue());
        }
        if (value.getFavIconValue() == null) {
          stmt.V2(8);
        } else {
          stmt.C2(8, value.getFavIconValue());
        }
        if (value.getThumbnailValue() == null) {
          stmt.V2(9);
        } else {
          stmt.C2(9, value.getThumbnailValue());
        }
      }
    };
    this.__preparedStmtOfUpdateTitle = new n2_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE bookmark SET title = ? WHERE url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUrl = new n2_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM bookmark WHERE url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new n2_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM bookmark WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new n2_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM bookmark";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes, since every field below binds and reads directly as an integer,
   * text or blob.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final BookMark bookMarks) {
    // d() runs before e() and outside the try, so if it throws, k() is never reached.
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfBookMark.m(bookMarks);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int updateTitle(final String title, final String url) {
    __db.d();
    // The statement is taken before the try. Every path that enters the try hands it back with h()
    // in finally, after k().
    final j_2 _stmt = __preparedStmtOfUpdateTitle.b();
    int _argIndex = 1;
    // Parameter 1 is the title and 2 the url, matching the order of ? in the UPDATE text.
    if (title == null) {
      _stmt.V2(_argIndex);
    } else {
      _stmt.W1(_argIndex, title);
    }
    _argIndex = 2;
    // In SQL, url = NULL is never true. A null url therefore changes no rows, and rows stored with
    // a NULL url cannot be retitled here.
    if (url == null) {
      _stmt.V2(_argIndex);
    } else {
      _stmt.W1(_argIndex, url);
    }
    __db.e();
    try {
      // The count from e0() is returned only after Q(); an exception skips Q() and propagates.
      final int _result = _stmt.e0();
      __db.Q();
      return _result;
    } finally {
      __db.k();
      __preparedStmtOfUpdateTitle.h(_stmt);
    }
  }

  @Override
  public int deleteByUrl(final String url) {
    __db.d();
    final j_2 _stmt = __preparedStmtOfDeleteByUrl.b();
    int _argIndex = 1;
    // A null url matches no row, so nothing is deleted and the result is 0.
    if (url == null) {
      _stmt.V2(_argIndex);
    } else {
      _stmt.W1(_argIndex, url);
    }
    __db.e();
    try {
      final int _result = _stmt.e0();
      __db.Q();
      return _result;
    } finally {
      __db.k();
      __preparedStmtOfDeleteByUrl.h(_stmt);
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.d();
    final j_2 _stmt = __preparedStmtOfDeleteById.b();
    int _argIndex = 1;
    // id is a primitive, so there is no null branch. An id with no matching row deletes nothing.
    _stmt.u2(_argIndex, id);
    __db.e();
    try {
      final int _result = _stmt.e0();
      __db.Q();
      return _result;
    } finally {
      __db.k();
      __preparedStmtOfDeleteById.h(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.d();
    // No parameters: every bookmark row goes in one statement.
    final j_2 _stmt = __preparedStmtOfDeleteAll.b();
    __db.e();
    try {
      final int _result = _stmt.e0();
      __db.Q();
      return _result;
    } finally {
      __db.k();
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  @Override
  public BookMark getByUrl(final String url) {
    // If several rows share the url, only the first row the cursor yields is mapped and the rest
    // are ignored.
    final String _sql = "SELECT * FROM bookmark WHERE url = ?";
    final f2_2 _statement = f2_2.a(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.V2(_argIndex);
    } else {
      _statement.W1(_argIndex, url);
    }
    __db.d();
    // The cursor is closed and the statement released in finally, even if mapping a row throws.
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so mapping does not depend on the
      // column order of SELECT *.
      final int _cursorIndexOfId = androidx.room.util.a_2.e(_cursor, "_id");
      final int _cursorIndexOfBookMark = androidx.room.util.a_2.e(_cursor, "bookMark");
      final int _cursorIndexOfTitle = androidx.room.util.a_2.e(_cursor, "title");
      final int _cursorIndexOfUrl = androidx.room.util.a_2.e(_cursor, "url");
      final int _cursorIndexOfVisits = androidx.room.util.a_2.e(_cursor, "visits");
      final int _cursorIndexOfUsedDate = androidx.room.util.a_2.e(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = androidx.room.util.a_2.e(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = androidx.room.util.a_2.e(_cursor, "favIcon");
      // The column is "thumbail" while the field is thumbnail; this string must match the column
      // name as spelled.
      final int _cursorIndexOfThumbnail = androidx.room.util.a_2.e(_cursor, "thumbail");
      final BookMark _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        // _id is read with no null check, unlike the columns below, each of which yields null when
        // the stored value is NULL.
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
        _result = new BookMark(_tmpId,_tmpBookMark,_tmpTitle,_tmpUrl,_tmpVisits,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbnail);
      } else {
        // No matching row gives null rather than an exception, so callers must check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookMark> getAllOrderByCreatedDesc() {
    // SQLite sorts NULL below every value, so in DESC order rows with a NULL createdDate come
    // last. Rows with equal createdDate have no fixed order.
    final String _sql = "SELECT * FROM bookmark ORDER BY createdDate DESC";
    final f2_2 _statement = f2_2.a(_sql, 0);
    __db.d();
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.a_2.e(_cursor, "_id");
      final int _cursorIndexOfBookMark = androidx.room.util.a_2.e(_cursor, "bookMark");
      final int _cursorIndexOfTitle = androidx.room.util.a_2.e(_cursor, "title");
      final int _cursorIndexOfUrl = androidx.room.util.a_2.e(_cursor, "url");
      final int _cursorIndexOfVisits = androidx.room.util.a_2.e(_cursor, "visits");
      final int _cursorIndexOfUsedDate = androidx.room.util.a_2.e(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = androidx.room.util.a_2.e(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = androidx.room.util.a_2.e(_cursor, "favIcon");
      final int _cursorIndexOfThumbnail = androidx.room.util.a_2.e(_cursor, "thumbail");
      // Presized to the row count. An empty table yields an empty list, never null.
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

  @Override
  public List<BookMark> getAllOrderByCreatedAsc() {
    // In ASC order, rows with a NULL createdDate come first.
    final String _sql = "SELECT * FROM bookmark ORDER BY createdDate ASC";
    final f2_2 _statement = f2_2.a(_sql, 0);
    __db.d();
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.a_2.e(_cursor, "_id");
      final int _cursorIndexOfBookMark = androidx.room.util.a_2.e(_cursor, "bookMark");
      final int _cursorIndexOfTitle = androidx.room.util.a_2.e(_cursor, "title");
      final int _cursorIndexOfUrl = androidx.room.util.a_2.e(_cursor, "url");
      final int _cursorIndexOfVisits = androidx.room.util.a_2.e(_cursor, "visits");
      final int _cursorIndexOfUsedDate = androidx.room.util.a_2.e(_cursor, "usedDate");
      final int _cursorIndexOfCreatedDate = androidx.room.util.a_2.e(_cursor, "createdDate");
      final int _cursorIndexOfFavIcon = androidx.room.util.a_2.e(_cursor, "favIcon");
      final int _cursorIndexOfThumbnail = androidx.room.util.a_2.e(_cursor, "thumbail");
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

  @Override
  public int count() {
    // COUNT(_id) leaves out rows whose _id is NULL, unlike COUNT(*).
    final String _sql = "SELECT COUNT(_id) FROM bookmark";
    final f2_2 _statement = f2_2.a(_sql, 0);
    __db.d();
    final Cursor _cursor = androidx.room.util.b_2.f(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // COUNT always yields one row, so this 0 is reached only if the cursor is empty.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
