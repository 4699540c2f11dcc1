/*
 * Maps MyHistoryEntity objects to and from the ten columns of the my_history table, using one
 * RoomDatabase given to the constructor. The constructor builds the entity adapters and the
 * fixed-SQL shared statements once. Write methods bind arguments into those objects and execute
 * them. Each read method binds a pooled RoomSQLiteQuery, walks the Cursor and copies every column
 * into a new MyHistoryEntity. Nullable columns round-trip as null in both directions, because
 * every binder writes NULL for a null getter and every reader checks isNull before reading.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.model.MyHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes for the my_history table. Every write runs between __db.beginTransaction() and __db.endTransaction().
 * __db.setTransactionSuccessful() is reached only after the statement returns, so it is skipped when execution throws,
 * while endTransaction() still runs in finally.
 */
public final class MyHistoryDaoImpl implements HistoryDao {
    /**
     * Database that every adapter, shared statement and query in this class runs against;
     * transactions are begun and ended on it directly.
     */
    private final RoomDatabase __db;

    /**
     * Used only by insert(); its SQL replaces a conflicting row instead of failing.
     */
    private final EntityInsertionAdapter<MyHistoryEntity> __insertionAdapterOfMyHistoryEntity;

    /**
     * Used only by deleteHistories(); it matches rows by _id alone.
     */
    private final EntityDeletionOrUpdateAdapter<MyHistoryEntity> __deletionAdapterOfMyHistoryEntity;

    /**
     * Used only by update(); it rewrites all ten columns of the row whose _id matches.
     */
    private final EntityDeletionOrUpdateAdapter<MyHistoryEntity> __updateAdapterOfMyHistoryEntity;

    /**
     * Each method takes one of these shared statements with acquire() and passes it back to release() in its
     * finally block, including when execution throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

    /**
     * Serves updateBookmarkType(); like updateTitle it changes every row that shares a url.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkType;

    /**
     * Serves deleteById(), which removes rows by _id through a one-argument statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Serves deleteByUrl(), which removes every row carrying the given url.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    /**
     * Serves deleteAll(); it binds no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and statements and runs no SQL; each SharedSQLiteStatement compiles
     * its createQuery() text when it is first acquired.
     */
    public MyHistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMyHistoryEntity = new EntityInsertionAdapter<MyHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a row id of 0 as NULL, so an entity whose getRowId() is 0 is
                // inserted without an explicit _id. Any other id, say 7, is written as 7, and
                // under INSERT OR REPLACE a row it collides with on a unique key is deleted first.
                return "INSERT OR REPLACE INTO `my_history` (`_id`,`title`,`url`,`usedDate`,`createdDate`,`favIcon`,`thumbail`,`bookmark_type`,`history_type`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MyHistoryEntity entity) {
                // Bind positions follow the column list in createQuery(): 1 is _id and 10 is type.
                // The id has no null branch because getRowId() is passed straight to bindLong.
                statement.bindLong(1, entity.getRowId());
                // Each nullable field is bound as NULL when its getter returns null, because
                // bindString, bindLong and bindBlob take a value. The same pattern repeats for
                // every column up to index 10.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getUsedDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getUsedDate());
                }
                if (entity.getCreatedDate() == null) {
                    statement.bindNull(5);
                } else {
                    // createdDate is bound as text, while usedDate at index 4 is bound as a long,
                    // so the two date columns hold different kinds of value.
                    statement.bindString(5, entity.getCreatedDate());
                }
                if (entity.getFavIcon() == null) {
                    statement.bindNull(6);
                } else {
                    // favIcon and the thumbnail are raw byte arrays stored as blobs;
                    // getThumbnail() feeds the column spelled thumbail.
                    statement.bindBlob(6, entity.getFavIcon());
                }
                if (entity.getThumbnail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindBlob(7, entity.getThumbnail());
                }
                if (entity.getBookmarkType() == null) {
                    statement.bindNull(8);
                } else {
                    // bookmark_type and history_type are bound as integers here, unboxed from the
                    // entity's getters.
                    statement.bindLong(8, entity.getBookmarkType());
                }
                if (entity.getHistoryType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getHistoryType());
                }
                if (entity.getType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getType());
                }
            }
        };
        // Deletion binds only the key, so the other fields of a passed entity play no part in
        // choosing the row.
        this.__deletionAdapterOfMyHistoryEntity = new EntityDeletionOrUpdateAdapter<MyHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `my_history` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MyHistoryEntity entity) {
                statement.bindLong(1, entity.getRowId());
            }
        };
        this.__updateAdapterOfMyHistoryEntity = new EntityDeletionOrUpdateAdapter<MyHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE means that, if the new values clash with a uniqueness
                // constraint, SQLite deletes the clashing row instead of aborting the update.
                return "UPDATE OR REPLACE `my_history` SET `_id` = ?,`title` = ?,`url` = ?,`usedDate` = ?,`createdDate` = ?,`favIcon` = ?,`thumbail` = ?,`bookmark_type` = ?,`history_type` = ?,`type` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MyHistoryEntity entity) {
                // Indices 1 to 10 mirror the insertion binder column for column; only index 11 is
                // extra.
                statement.bindLong(1, entity.getRowId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUrl());
                }
                if (entity.getUsedDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getUsedDate());
                }
                if (entity.getCreatedDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCreatedDate());
                }
                if (entity.getFavIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, entity.getFavIcon());
                }
                if (entity.getThumbnail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindBlob(7, entity.getThumbnail());
                }
                if (entity.getBookmarkType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getBookmarkType());
                }
                if (entity.getHistoryType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getHistoryType());
                }
                if (entity.getType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getType());
                }
                // The same row id fills both SET `_id` and WHERE `_id`, so the key is rewritten
                // with its own value. For example, an entity with id 5 changes row 5; if no row 5
                // exists, nothing changes and handle() counts 0.
                statement.bindLong(11, entity.getRowId());
            }
        };
        // Parameter 1 is the new title and parameter 2 the url, and updateTitle binds them in that
        // order.
        this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE my_history SET title = ? WHERE url = ?";
                return _query;
            }
        };
        // Parameter 1 is the new bookmark_type value and parameter 2 the url to match.
        this.__preparedStmtOfUpdateBookmarkType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE my_history SET bookmark_type = ? WHERE url = ?";
                return _query;
            }
        };
        // The one parameter is the _id to delete.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM my_history WHERE _id = ?";
                return _query;
            }
        };
        // The one parameter is the url; every row with that url is removed in one statement.
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM my_history WHERE url = ?";
                return _query;
            }
        };
        // Has no WHERE clause, so executing it empties the table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM my_history";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every field here maps to a plain integer, text or blob column,
     * so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteByUrl(final String url) {
        // Checked before a statement is taken, so a call made from inside a suspending transaction
        // fails before touching the database.
        __db.assertNotSuspendingTransaction();
        // acquire() returns the cached compiled statement when it is free, or a fresh one
        // otherwise; release() in finally gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
        int _argIndex = 1;
        // A null url binds NULL, and url = NULL is never true in SQL, so deleteByUrl(null) deletes
        // nothing and returns 0.
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns. If it throws, the finally block still runs
            // endTransaction() and hands the statement back through release().
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Returns the number of rows removed; since every row sharing the url is deleted, two
            // entries for one address return 2.
            return _result;
        } finally {
            // endTransaction() runs before release(), so the statement goes back only after the
            // transaction has committed or rolled back.
            __db.endTransaction();
            __preparedStmtOfDeleteByUrl.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // There is nothing to bind; the result is the number of rows the table held, which is 0
        // when it was already empty.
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

    @Override
    public int deleteById(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The int id widens to long for binding. The result is how many rows carried that _id, and
        // 0 when none did.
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

    @Override
    public MyHistoryEntity getByUrl(final String url) {
        // Uses the same SQL as getAllByUrl, but only the first row the cursor yields is mapped.
        final String _sql = "SELECT * FROM my_history WHERE url = ?";
        // The 1 is the number of ? placeholders. acquire() takes the query object from a shared
        // pool, and release() in finally returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory and null passes no cancellation signal, so
        // the live cursor is read directly and must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws IllegalArgumentException instead of reading the wrong slot.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
            final int _cursorIndexOfThumbail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
            final int _cursorIndexOfBookmarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_type");
            final int _cursorIndexOfHistoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final MyHistoryEntity _result;
            // moveToFirst() is false on an empty result, which gives null. When several rows share
            // the url, the query has no ORDER BY, so which one comes first is not fixed.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                // _id is read with no null check because the entity takes it as a plain int.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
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
                // Boxed Long and Integer temporaries keep NULL columns as null, where getLong or
                // getInt alone would give 0.
                final Long _tmpUsedDate;
                if (_cursor.isNull(_cursorIndexOfUsedDate)) {
                    _tmpUsedDate = null;
                } else {
                    _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
                }
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final byte[] _tmpFavIcon;
                if (_cursor.isNull(_cursorIndexOfFavIcon)) {
                    _tmpFavIcon = null;
                } else {
                    _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
                }
                final byte[] _tmpThumbail;
                if (_cursor.isNull(_cursorIndexOfThumbail)) {
                    _tmpThumbail = null;
                } else {
                    _tmpThumbail = _cursor.getBlob(_cursorIndexOfThumbail);
                }
                final Integer _tmpBookmarkType;
                if (_cursor.isNull(_cursorIndexOfBookmarkType)) {
                    _tmpBookmarkType = null;
                } else {
                    _tmpBookmarkType = _cursor.getInt(_cursorIndexOfBookmarkType);
                }
                final Integer _tmpHistoryType;
                if (_cursor.isNull(_cursorIndexOfHistoryType)) {
                    _tmpHistoryType = null;
                } else {
                    _tmpHistoryType = _cursor.getInt(_cursorIndexOfHistoryType);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // Arguments are passed in the table's column order, so a change to the
                // constructor's parameter order must be matched here.
                _result = new MyHistoryEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbail,_tmpBookmarkType,_tmpHistoryType,_tmpType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal path
            // and the throwing path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MyHistoryEntity> getAllOrderByUsedDateDesc() {
        // SQLite sorts NULL below every number, so under DESC rows with no usedDate come last. For
        // example, usedDate values 300, NULL, 500 come back as 500, 300, NULL.
        final String _sql = "SELECT * FROM my_history ORDER BY usedDate DESC";
        // The query has no placeholders, so nothing is bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
            final int _cursorIndexOfThumbail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
            final int _cursorIndexOfBookmarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_type");
            final int _cursorIndexOfHistoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Capacity is the row count, so the list never grows while filling. An empty table
            // gives an empty list, not null.
            final List<MyHistoryEntity> _result = new ArrayList<MyHistoryEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext() lands on row one
            // and the loop ends after the last row.
            while (_cursor.moveToNext()) {
                final MyHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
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
                final Long _tmpUsedDate;
                if (_cursor.isNull(_cursorIndexOfUsedDate)) {
                    _tmpUsedDate = null;
                } else {
                    _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
                }
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final byte[] _tmpFavIcon;
                if (_cursor.isNull(_cursorIndexOfFavIcon)) {
                    _tmpFavIcon = null;
                } else {
                    _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
                }
                final byte[] _tmpThumbail;
                if (_cursor.isNull(_cursorIndexOfThumbail)) {
                    _tmpThumbail = null;
                } else {
                    _tmpThumbail = _cursor.getBlob(_cursorIndexOfThumbail);
                }
                final Integer _tmpBookmarkType;
                if (_cursor.isNull(_cursorIndexOfBookmarkType)) {
                    _tmpBookmarkType = null;
                } else {
                    _tmpBookmarkType = _cursor.getInt(_cursorIndexOfBookmarkType);
                }
                final Integer _tmpHistoryType;
                if (_cursor.isNull(_cursorIndexOfHistoryType)) {
                    _tmpHistoryType = null;
                } else {
                    _tmpHistoryType = _cursor.getInt(_cursorIndexOfHistoryType);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // Each row becomes a new entity, added in cursor order so the usedDate ordering is
                // kept.
                _item = new MyHistoryEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbail,_tmpBookmarkType,_tmpHistoryType,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteHistories(final List<MyHistoryEntity> histories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple() deletes each entity by _id inside this one transaction and sums the
            // affected rows. With three entities of which one is no longer stored, it returns 2;
            // an empty list returns 0. If any delete throws, none of them is committed.
            final int _total = __deletionAdapterOfMyHistoryEntity.handleMultiple(histories);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int count() {
        // COUNT(*) yields one row holding 0 even on an empty table, and its single column is read
        // by position 0.
        final String _sql = "SELECT COUNT(*) FROM my_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public List<MyHistoryEntity> getAllByUrl(final String url) {
        // Unlike getByUrl, returns every row for the url with no defined order, and an empty list
        // instead of null when nothing matches.
        final String _sql = "SELECT * FROM my_history WHERE url = ?";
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
            final int _cursorIndexOfThumbail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
            final int _cursorIndexOfBookmarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_type");
            final int _cursorIndexOfHistoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // The list is pre-sized from getCount() for the same reason as in
            // getAllOrderByUsedDateDesc.
            final List<MyHistoryEntity> _result = new ArrayList<MyHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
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
                final Long _tmpUsedDate;
                if (_cursor.isNull(_cursorIndexOfUsedDate)) {
                    _tmpUsedDate = null;
                } else {
                    _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
                }
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final byte[] _tmpFavIcon;
                if (_cursor.isNull(_cursorIndexOfFavIcon)) {
                    _tmpFavIcon = null;
                } else {
                    _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
                }
                final byte[] _tmpThumbail;
                if (_cursor.isNull(_cursorIndexOfThumbail)) {
                    _tmpThumbail = null;
                } else {
                    _tmpThumbail = _cursor.getBlob(_cursorIndexOfThumbail);
                }
                final Integer _tmpBookmarkType;
                if (_cursor.isNull(_cursorIndexOfBookmarkType)) {
                    _tmpBookmarkType = null;
                } else {
                    _tmpBookmarkType = _cursor.getInt(_cursorIndexOfBookmarkType);
                }
                final Integer _tmpHistoryType;
                if (_cursor.isNull(_cursorIndexOfHistoryType)) {
                    _tmpHistoryType = null;
                } else {
                    _tmpHistoryType = _cursor.getInt(_cursorIndexOfHistoryType);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item = new MyHistoryEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbail,_tmpBookmarkType,_tmpHistoryType,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MyHistoryEntity> getAllByType(final String type) {
        // Returns rows of one type, newest usedDate first. A null type binds NULL, which matches
        // nothing, so the list is empty.
        final String _sql = "SELECT * FROM my_history WHERE type = ? ORDER BY usedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfFavIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "favIcon");
            final int _cursorIndexOfThumbail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbail");
            final int _cursorIndexOfBookmarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_type");
            final int _cursorIndexOfHistoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Mapping is identical to the other list readers; only the filter and the ordering
            // differ.
            final List<MyHistoryEntity> _result = new ArrayList<MyHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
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
                final Long _tmpUsedDate;
                if (_cursor.isNull(_cursorIndexOfUsedDate)) {
                    _tmpUsedDate = null;
                } else {
                    _tmpUsedDate = _cursor.getLong(_cursorIndexOfUsedDate);
                }
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final byte[] _tmpFavIcon;
                if (_cursor.isNull(_cursorIndexOfFavIcon)) {
                    _tmpFavIcon = null;
                } else {
                    _tmpFavIcon = _cursor.getBlob(_cursorIndexOfFavIcon);
                }
                final byte[] _tmpThumbail;
                if (_cursor.isNull(_cursorIndexOfThumbail)) {
                    _tmpThumbail = null;
                } else {
                    _tmpThumbail = _cursor.getBlob(_cursorIndexOfThumbail);
                }
                final Integer _tmpBookmarkType;
                if (_cursor.isNull(_cursorIndexOfBookmarkType)) {
                    _tmpBookmarkType = null;
                } else {
                    _tmpBookmarkType = _cursor.getInt(_cursorIndexOfBookmarkType);
                }
                final Integer _tmpHistoryType;
                if (_cursor.isNull(_cursorIndexOfHistoryType)) {
                    _tmpHistoryType = null;
                } else {
                    _tmpHistoryType = _cursor.getInt(_cursorIndexOfHistoryType);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item = new MyHistoryEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpUsedDate,_tmpCreatedDate,_tmpFavIcon,_tmpThumbail,_tmpBookmarkType,_tmpHistoryType,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final MyHistoryEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid that executeInsert reports for the written row, or -1 if the
            // statement reported an error.
            final long _result = __insertionAdapterOfMyHistoryEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final MyHistoryEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the whole entity and returns the rows changed, 0 when no row has its
            // _id. Null fields overwrite stored values with NULL instead of leaving them
            // unchanged.
            final int _total = __updateAdapterOfMyHistoryEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByType(final String type) {
        // A null type binds NULL and counts 0, because type = NULL never matches, even for rows
        // whose type is NULL.
        final String _sql = "SELECT COUNT(*) FROM my_history WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The single COUNT row is read by position, the same way as in count().
            if (_cursor.moveToFirst()) {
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

    @Override
    public int updateTitle(final String title, final String url) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
        int _argIndex = 1;
        // The bind order, title then url, follows the SQL text (SET before WHERE); swapping the
        // two would write the url into title. Every row with the url is retitled, and the result
        // is how many.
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
        // The transaction starts only after binding, so a failure while binding leaves no
        // transaction open.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTitle.release(_stmt);
        }
    }

    @Override
    public int updateBookmarkType(final String bookmarkType, final String url) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkType.acquire();
        int _argIndex = 1;
        // bookmarkType arrives as a String and is bound as text at parameter 1; parameter 2 is the
        // url. The result is the number of rows whose url matched.
        if (bookmarkType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookmarkType);
        }
        _argIndex = 2;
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
            // As in the other writers, the transaction ends before the shared statement is handed
            // back.
            __db.endTransaction();
            __preparedStmtOfUpdateBookmarkType.release(_stmt);
        }
    }
}
