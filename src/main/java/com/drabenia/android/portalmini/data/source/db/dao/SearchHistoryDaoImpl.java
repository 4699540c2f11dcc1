package com.drabenia.android.portalmini.data.source.db.dao;

import android.database.Cursor;

import androidx.room.b2_2;
import androidx.room.f2_2;
import androidx.room.n2_2;
import androidx.room.x_2;
import androidx.room.util.a_2;
import androidx.room.util.b_2;

import app.history.model.SearchHistoryEntity;

import j1.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes for the history table of search keywords. Writes use the same pattern as
 * MyHistoryDaoImpl: Q runs only after the statement returns, and k always runs in finally.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final b2_2 __db;

    private final x_2<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

    private final n2_2 __preparedStmtOfUpdateDate;

    private final n2_2 __preparedStmtOfDeleteByKeyword;

    private final n2_2 __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(final b2_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new x_2<SearchHistoryEntity>(__db) {
            @Override
            public String e() {
                // Keyword is bound as given. A second insert whose values collide on a unique
                // column replaces the older row instead of failing.
                return "INSERT OR REPLACE INTO `history` (`keyword`,`date`,`bc_topic`) VALUES (?,?,?)";
            }

            @Override
            public void i(final j_2 statement,
                    final SearchHistoryEntity entity) {
                if (entity.getKeyword() == null) {
                    statement.V2(1);
                } else {
                    statement.W1(1, entity.getKeyword());
                }
                if (entity.getDate() == null) {
                    statement.V2(2);
                } else {
                    // date is stored as a number and read back with getLong. A null date is stored
                    // as NULL.
                    statement.u2(2, entity.getDate());
                }
                if (entity.getBcTopic() == null) {
                    statement.V2(3);
                } else {
                    statement.u2(3, entity.getBcTopic());
                }
            }
        };
        this.__preparedStmtOfUpdateDate = new n2_2(__db) {
            @Override
            public String e() {
                final String _query = "UPDATE history SET date = ? WHERE keyword = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByKeyword = new n2_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM history WHERE keyword = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new n2_2(__db) {
            @Override
            public String e() {
                // There is no WHERE clause, so the whole history table is cleared.
                final String _query = "DELETE FROM history";
                return _query;
            }
        };
    }

    /**
     * Every column maps to String, Long or Integer, so no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteByKeyword(final String keyword) {
        __db.d();
        final j_2 _stmt = __preparedStmtOfDeleteByKeyword.b();
        int _argIndex = 1;
        if (keyword == null) {
            _stmt.V2(_argIndex);
        } else {
            _stmt.W1(_argIndex, keyword);
        }
        __db.e();
        try {
            final int _result = _stmt.e0();
            __db.Q();
            return _result;
        } finally {
            __db.k();
            __preparedStmtOfDeleteByKeyword.h(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.d();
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
    public long insert(final SearchHistoryEntity searchHistory) {
        __db.d();
        __db.e();
        try {
            final long _result = __insertionAdapterOfSearchHistoryEntity.m(searchHistory);
            __db.Q();
            return _result;
        } finally {
            __db.k();
        }
    }

    @Override
    public SearchHistoryEntity findByKeyword(final String keyword) {
        final String _sql = "SELECT * FROM history WHERE keyword = ?";
        final f2_2 _statement = f2_2.a(_sql, 1);
        int _argIndex = 1;
        if (keyword == null) {
            _statement.V2(_argIndex);
        } else {
            _statement.W1(_argIndex, keyword);
        }
        __db.d();
        final Cursor _cursor = b_2.f(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKeyword = a_2.e(_cursor, "keyword");
            final int _cursorIndexOfDate = a_2.e(_cursor, "date");
            final int _cursorIndexOfBcTopic = a_2.e(_cursor, "bc_topic");
            final SearchHistoryEntity _result;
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
        // LIMIT 20 caps the list; older keywords stay stored but are not returned. Rows with a
        // NULL date sort last.
        final String _sql = "SELECT * FROM history ORDER BY date DESC LIMIT 20";
        final f2_2 _statement = f2_2.a(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.f(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKeyword = a_2.e(_cursor, "keyword");
            final int _cursorIndexOfDate = a_2.e(_cursor, "date");
            final int _cursorIndexOfBcTopic = a_2.e(_cursor, "bc_topic");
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
        __db.d();
        final j_2 _stmt = __preparedStmtOfUpdateDate.b();
        // Parameters arrive as (keyword, date), but the SQL reads SET date = ? WHERE keyword = ?.
        // So date binds at 1 and keyword at 2.
        int _argIndex = 1;
        _stmt.u2(_argIndex, date);
        _argIndex = 2;
        if (keyword == null) {
            _stmt.V2(_argIndex);
        } else {
            _stmt.W1(_argIndex, keyword);
        }
        __db.e();
        try {
            final int _result = _stmt.e0();
            __db.Q();
            return _result;
        } finally {
            __db.k();
            __preparedStmtOfUpdateDate.h(_stmt);
        }
    }
}
