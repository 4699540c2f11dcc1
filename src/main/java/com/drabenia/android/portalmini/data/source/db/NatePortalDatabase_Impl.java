package com.drabenia.android.portalmini.data.source.db;

import androidx.annotation.o0_2;
import androidx.room.e2_2;
import androidx.room.m0_2;
import androidx.room.n_2;
import androidx.room.util.f_2;

import com.drabenia.android.portalmini.data.source.db.dao.BookmarkDao;
import com.drabenia.android.portalmini.data.source.db.dao.BookmarkDaoImpl;
import com.drabenia.android.portalmini.data.source.db.dao.HistoryDao;
import com.drabenia.android.portalmini.data.source.db.dao.MyHistoryDaoImpl;
import com.drabenia.android.portalmini.data.source.db.dao.SearchHistoryDao;
import com.drabenia.android.portalmini.data.source.db.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with four tables: bookmark, my_history, history and musichistory. Each DAO field is
 * created lazily, at most once per instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NatePortalDatabase_Impl extends NatePortalDatabase {
  // Volatile so the unlocked first check in bookmarkDao() sees an instance fully built under the
  // lock.
  private volatile BookmarkDao bookmarkDao;

  private volatile HistoryDao musicHistoryDao;

  private volatile SearchHistoryDao searchHistoryDao;

  @Override
  protected j1.f_2 j(n_2 config) {
    final e2_2 _openCallback = new e2_2(config, new e2_2.b_2(5) {
      @Override
      public void a(j1.e_2 _db) {
        // IF NOT EXISTS keeps a() from failing or clearing rows when a table is already there.
        _db.Y("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookMark` INTEGER, `title` TEXT, `url` TEXT NOT NULL, `visits` INTEGER, `usedDate` INTEGER, `createdDate` INTEGER, `favIcon` BLOB, `thumbail` BLOB)");
        // createdDate is TEXT here but INTEGER in bookmark; g() expects these same per-table
        // types.
        _db.Y("CREATE TABLE IF NOT EXISTS `my_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT NOT NULL, `usedDate` INTEGER, `createdDate` TEXT, `favIcon` BLOB, `thumbail` BLOB, `bookmark_type` INTEGER, `history_type` INTEGER, `type` TEXT)");
        // keyword is the primary key, so a plain insert of a keyword already stored fails.
        _db.Y("CREATE TABLE IF NOT EXISTS `history` (`keyword` TEXT NOT NULL, `date` INTEGER, `bc_topic` INTEGER, PRIMARY KEY(`keyword`))");
        _db.Y("CREATE TABLE IF NOT EXISTS `musichistory` (`linkCode` TEXT NOT NULL, `productCode` TEXT, `songName` TEXT, `songShortInfo` TEXT, `artistName` TEXT, `albumName` TEXT, `lyric` TEXT, `coverartFont` TEXT, `coverartFrontThumb` TEXT, `gradeYn` TEXT, `serviceYn` TEXT, `date` INTEGER, PRIMARY KEY(`linkCode`))");
        _db.Y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below. INSERT OR REPLACE
        // on id 42 keeps a single row.
        _db.Y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c32c5b9747c569299da3932fbc7e47f0')");
      }

      @Override
      public void b(j1.e_2 _db) {
        // Drops all four tables with their rows, before the callbacks' b() run.
        _db.Y("DROP TABLE IF EXISTS `bookmark`");
        _db.Y("DROP TABLE IF EXISTS `my_history`");
        _db.Y("DROP TABLE IF EXISTS `history`");
        _db.Y("DROP TABLE IF EXISTS `musichistory`");
        // h may be null; callbacks run only when it is set.
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(j1.e_2 _db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j1.e_2 _db) {
        // a is set before D(_db) runs and before any callback's c() sees the database.
        NatePortalDatabase_Impl.this.a = _db;
        D(_db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j1.e_2 _db) {
      }

      @Override
      public void f(j1.e_2 _db) {
        androidx.room.util.b_2.b(_db);
      }

      @Override
      public e2_2.c_2 g(j1.e_2 _db) {
        final HashMap<String, f_2.a_2> _columnsBookmark = new HashMap<String, f_2.a_2>(9);
        // The third argument matches NOT NULL in the CREATE statement. The fourth is 1 only on the
        // primary-key column.
        _columnsBookmark.put("_id", new f_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("bookMark", new f_2.a_2("bookMark", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("url", new f_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("visits", new f_2.a_2("visits", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("usedDate", new f_2.a_2("usedDate", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("createdDate", new f_2.a_2("createdDate", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("favIcon", new f_2.a_2("favIcon", "BLOB", false, 0, null, 1));
        _columnsBookmark.put("thumbail", new f_2.a_2("thumbail", "BLOB", false, 0, null, 1));
        // Empty sets, since no CREATE statement declares foreign keys or indices.
        final HashSet<f_2.d_2> _foreignKeysBookmark = new HashSet<f_2.d_2>(0);
        final HashSet<f_2.f_3> _indicesBookmark = new HashSet<f_2.f_3>(0);
        final f_2 _infoBookmark = new f_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        // Layout the file actually holds for this table.
        final f_2 _existingBookmark = f_2.a(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new e2_2.c_2(false, "bookmark(com.drabenia.android.portalmini.data.source.db.entity.BookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, f_2.a_2> _columnsMyHistory = new HashMap<String, f_2.a_2>(10);
        _columnsMyHistory.put("_id", new f_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsMyHistory.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMyHistory.put("url", new f_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsMyHistory.put("usedDate", new f_2.a_2("usedDate", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("createdDate", new f_2.a_2("createdDate", "TEXT", false, 0, null, 1));
        _columnsMyHistory.put("favIcon", new f_2.a_2("favIcon", "BLOB", false, 0, null, 1));
        _columnsMyHistory.put("thumbail", new f_2.a_2("thumbail", "BLOB", false, 0, null, 1));
        _columnsMyHistory.put("bookmark_type", new f_2.a_2("bookmark_type", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("history_type", new f_2.a_2("history_type", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("type", new f_2.a_2("type", "TEXT", false, 0, null, 1));
        final HashSet<f_2.d_2> _foreignKeysMyHistory = new HashSet<f_2.d_2>(0);
        final HashSet<f_2.f_3> _indicesMyHistory = new HashSet<f_2.f_3>(0);
        final f_2 _infoMyHistory = new f_2("my_history", _columnsMyHistory, _foreignKeysMyHistory, _indicesMyHistory);
        final f_2 _existingMyHistory = f_2.a(_db, "my_history");
        if (!_infoMyHistory.equals(_existingMyHistory)) {
          return new e2_2.c_2(false, "my_history(com.drabenia.android.portalmini.data.source.db.entity.MyHistory).\n"
                  + " Expected:\n" + _infoMyHistory + "\n"
                  + " Found:\n" + _existingMyHistory);
        }
        final HashMap<String, f_2.a_2> _columnsHistory = new HashMap<String, f_2.a_2>(3);
        _columnsHistory.put("keyword", new f_2.a_2("keyword", "TEXT", true, 1, null, 1));
        _columnsHistory.put("date", new f_2.a_2("date", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("bc_topic", new f_2.a_2("bc_topic", "INTEGER", false, 0, null, 1));
        final HashSet<f_2.d_2> _foreignKeysHistory = new HashSet<f_2.d_2>(0);
        final HashSet<f_2.f_3> _indicesHistory = new HashSet<f_2.f_3>(0);
        final f_2 _infoHistory = new f_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final f_2 _existingHistory = f_2.a(_db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new e2_2.c_2(false, "history(com.drabenia.android.portalmini.data.source.db.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        final HashMap<String, f_2.a_2> _columnsMusichistory = new HashMap<String, f_2.a_2>(12);
        _columnsMusichistory.put("linkCode", new f_2.a_2("linkCode", "TEXT", true, 1, null, 1));
        _columnsMusichistory.put("productCode", new f_2.a_2("productCode", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("songName", new f_2.a_2("songName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("songShortInfo", new f_2.a_2("songShortInfo", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("artistName", new f_2.a_2("artistName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("albumName", new f_2.a_2("albumName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("lyric", new f_2.a_2("lyric", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("coverartFont", new f_2.a_2("coverartFont", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("coverartFrontThumb", new f_2.a_2("coverartFrontThumb", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("gradeYn", new f_2.a_2("gradeYn", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("serviceYn", new f_2.a_2("serviceYn", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("date", new f_2.a_2("date", "INTEGER", false, 0, null, 1));
        final HashSet<f_2.d_2> _foreignKeysMusichistory = new HashSet<f_2.d_2>(0);
        final HashSet<f_2.f_3> _indicesMusichistory = new HashSet<f_2.f_3>(0);
        final f_2 _infoMusichistory = new f_2("musichistory", _columnsMusichistory, _foreignKeysMusichistory, _indicesMusichistory);
        final f_2 _existingMusichistory = f_2.a(_db, "musichistory");
        if (!_infoMusichistory.equals(_existingMusichistory)) {
          return new e2_2.c_2(false, "musichistory(com.drabenia.android.portalmini.data.source.db.entity.MusicHistory).\n"
                  + " Expected:\n" + _infoMusichistory + "\n"
                  + " Found:\n" + _existingMusichistory);
        }
        // Reached only when all four tables match.
        return new e2_2.c_2(true, null);
      }
    }, "c32c5b9747c569299da3932fbc7e47f0", "ab607ae127595016ca89c89c7ce576ec");
    final j1.f_2.b_2 _sqliteConfig = j1.f_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final j1.f_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected m0_2 i() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new m0_2(this, _shadowTablesMap, _viewTables, "bookmark","my_history","history","musichistory");
  }

  @Override
  public void f() {
    super.c();
    final j1.e_2 _db = super.s().getWritableDatabase();
    try {
      super.e();
      _db.Y("DELETE FROM `bookmark`");
      _db.Y("DELETE FROM `my_history`");
      _db.Y("DELETE FROM `history`");
      _db.Y("DELETE FROM `musichistory`");
      super.Q();
    } finally {
      super.k();
      // wal_checkpoint(FULL) copies write-ahead log content into the main file. The result is
      // closed at once because only the side effect is used.
      _db.H2("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when a3() is false. It rebuilds the file so space from deleted rows is
      // released.
      if (!_db.a3()) {
        _db.Y("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> v() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.j());
    _typeConvertersMap.put(HistoryDao.class, MyHistoryDaoImpl.o());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.g());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.b_2>> u() {
    final HashSet<Class<? extends androidx.room.migration.b_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.b_2>>();
    return _autoMigrationSpecsSet;
  }

  @SuppressWarnings("deprecation")
  @Override
  public List<androidx.room.migration.c_2> m(
      @o0_2 final Map<Class<? extends androidx.room.migration.b_2>, androidx.room.migration.b_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public BookmarkDao bookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public HistoryDao musicHistoryDao() {
    if (musicHistoryDao != null) {
      return musicHistoryDao;
    } else {
      synchronized(this) {
        if(musicHistoryDao == null) {
          musicHistoryDao = new MyHistoryDaoImpl(this);
        }
        return musicHistoryDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }
}
