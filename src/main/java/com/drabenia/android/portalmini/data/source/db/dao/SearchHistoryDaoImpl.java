/*
 * Stores search keywords in the history table, each with a date and a bc_topic value, using one
 * RoomDatabase given to the constructor. Inserts go through an adapter that replaces a conflicting
 * row. Date refreshes and deletes go through shared compiled statements. Reads go through pooled
 * RoomSQLiteQuery objects whose cursors are mapped field by field into SearchHistoryEntity. Null
 * fields are written as NULL and read back as null rather than as 0.
 */
package com.drabenia.android.portalmini.data.source.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.model.SearchHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes for the history table of search keywords. Writes use the same pattern as
 * MyHistoryDaoImpl: setTransactionSuccessful() runs only after the statement returns, and endTransaction() always runs in finally.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    /**
     * Database that the adapter, the statements and the queries all run against.
     */
    private final RoomDatabase __db;

    /**
     * Binds keyword, date and bc_topic, in that order, into an insert that replaces on conflict;
     * only insert() uses it.
     */
    private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDate;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyword;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the adapter and the three statements once and runs no SQL; each statement is compiled
     * when it is first acquired.
     */
    public SearchHistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // Under INSERT OR REPLACE, inserting a keyword that collides with a stored row on
                // a unique key deletes the old row first, so the new date and bc_topic take its
                // place.
                return "INSERT OR REPLACE INTO `history` (`keyword`,`date`,`bc_topic`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SearchHistoryEntity entity) {
                // A null getter is bound as NULL at its position, because the typed bind calls
                // take values; date and bc_topic go in as integers.
                if (entity.getKeyword() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyword());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getDate());
                }
                if (entity.getBcTopic() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getBcTopic());
                }
            }
        };
        this.__preparedStmtOfUpdateDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the date and parameter 2 the keyword, which is why updateDate
                // binds date first even though its signature lists keyword first.
                final String _query = "UPDATE history SET date = ? WHERE keyword = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByKeyword = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM history WHERE keyword = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM history";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list; every field maps to a plain text or integer column, so no type
     * converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteByKeyword(final String keyword) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyword.acquire();
        int _argIndex = 1;
        // A null keyword matches no row because keyword = NULL is never true, so 0 is returned.
        if (keyword == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, keyword);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByKeyword.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Clears the table in one statement and returns the number of rows removed, 0 if it was
        // already empty.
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
    public long insert(final SearchHistoryEntity searchHistory) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the replacing insert in its own transaction and returns the rowid that
            // executeInsert reports, or -1 if the statement reported an error.
            final long _result = __insertionAdapterOfSearchHistoryEntity.insertAndReturnId(searchHistory);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SearchHistoryEntity findByKeyword(final String keyword) {
        final String _sql = "SELECT * FROM history WHERE keyword = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly without an in-memory copy, so it must be closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column throws here, before any row is read.
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBcTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "bc_topic");
            final SearchHistoryEntity _result;
            // Only the first matching row is mapped; no match gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpKeyword;
                if (_cursor.isNull(_cursorIndexOfKeyword)) {
                    _tmpKeyword = null;
                } else {
                    _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                }
                final Long _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                }
                // bc_topic is kept as a boxed Integer so that a stored NULL comes back as null,
                // not 0.
                final Integer _tmpBcTopic;
                if (_cursor.isNull(_cursorIndexOfBcTopic)) {
                    _tmpBcTopic = null;
                } else {
                    _tmpBcTopic = _cursor.getInt(_cursorIndexOfBcTopic);
                }
                _result = new SearchHistoryEntity(_tmpKeyword,_tmpDate,_tmpBcTopic);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchHistoryEntity> findRecent() {
        // LIMIT 20 keeps the 20 largest dates. Rows with a NULL date sort after every dated row
        // under DESC, so with 25 rows stored the five at the end are left out.
        final String _sql = "SELECT * FROM history ORDER BY date DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBcTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "bc_topic");
            // Capacity comes from getCount(), which is at most 20 because of the LIMIT.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final String _tmpKeyword;
                if (_cursor.isNull(_cursorIndexOfKeyword)) {
                    _tmpKeyword = null;
                } else {
                    _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                }
                final Long _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                }
                final Integer _tmpBcTopic;
                if (_cursor.isNull(_cursorIndexOfBcTopic)) {
                    _tmpBcTopic = null;
                } else {
                    _tmpBcTopic = _cursor.getInt(_cursorIndexOfBcTopic);
                }
                // Rows are added in cursor order, so the list stays newest first.
                _item = new SearchHistoryEntity(_tmpKeyword,_tmpDate,_tmpBcTopic);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int updateDate(final String keyword, final long date) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDate.acquire();
        int _argIndex = 1;
        // The date goes to index 1 (SET) and the keyword to index 2 (WHERE). For example,
        // updateDate("news", 1700) writes date 1700 on every row keyed news and returns how many
        // rows changed, or 0 if the keyword is not stored.
        _stmt.bindLong(_argIndex, date);
        _argIndex = 2;
        if (keyword == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, keyword);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction is committed or rolled back before the shared statement is handed
            // back to the pool.
            __db.endTransaction();
            __preparedStmtOfUpdateDate.release(_stmt);
        }
    }
}
