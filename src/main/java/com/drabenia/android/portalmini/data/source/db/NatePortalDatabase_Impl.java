/*
 * Binds NatePortalDatabase to four SQLite tables at schema version 5. createOpenHelper() wraps a
 * delegate that creates, drops and validates those tables and relays lifecycle events to
 * registered callbacks, then hands it to the configured helper factory. The invalidation tracker
 * watches the same four tables so observers learn of writes. Three DAO accessors each build one
 * instance lazily, shared through volatile fields and a lock on this. clearAllTables() empties
 * every table in one transaction, then checkpoints the WAL and vacuums the file.
 */
package com.drabenia.android.portalmini.data.source.db;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.TableInfo;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NatePortalDatabase_Impl extends NatePortalDatabase {
  // Each DAO cache stays null until its accessor first runs; volatile lets the unlocked read in
  // the accessor see a fully constructed object.
  private volatile BookmarkDao bookmarkDao;

  private volatile HistoryDao myHistoryDao;

  private volatile SearchHistoryDao searchHistoryDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 5 is the schema version; when an existing file has another version, RoomOpenHelper runs the
    // configured migrations, or dropAllTables() then createAllTables() when destructive migration
    // is allowed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps createAllTables() from failing or clearing rows when a table is already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookMark` INTEGER, `title` TEXT, `url` TEXT NOT NULL, `visits` INTEGER, `usedDate` INTEGER, `createdDate` INTEGER, `favIcon` BLOB, `thumbail` BLOB)");
        // createdDate is TEXT here but INTEGER in bookmark; onValidateSchema() expects these same per-table
        // types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT NOT NULL, `usedDate` INTEGER, `createdDate` TEXT, `favIcon` BLOB, `thumbail` BLOB, `bookmark_type` INTEGER, `history_type` INTEGER, `type` TEXT)");
        // keyword is the primary key, so each search keyword can have only one row; date and
        // bc_topic may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`keyword` TEXT NOT NULL, `date` INTEGER, `bc_topic` INTEGER, PRIMARY KEY(`keyword`))");
        // linkCode is the primary key and may not be null; every other column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musichistory` (`linkCode` TEXT NOT NULL, `productCode` TEXT, `songName` TEXT, `songShortInfo` TEXT, `artistName` TEXT, `albumName` TEXT, `lyric` TEXT, `coverartFont` TEXT, `coverartFrontThumb` TEXT, `gradeYn` TEXT, `serviceYn` TEXT, `date` INTEGER, PRIMARY KEY(`linkCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at that id, so running creation again overwrites
        // the hash instead of adding a row; the value must match the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c32c5b9747c569299da3932fbc7e47f0')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops all four tables with their rows, before the callbacks' onDestructiveMigration() run.
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `my_history`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `musichistory`");
        // mCallbacks may be null; callbacks run only when it is set.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this only for a brand-new file, after createAllTables(), so callbacks
      // can seed rows into empty tables.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker(_db) runs and before any callback's onOpen() sees the database.
        NatePortalDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection so later writes through the DAOs reach the
        // tracker's observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes FTS content-sync triggers from the file after migrations; none of the four
        // tables here is an FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the order bookmark, my_history, history, musichistory and returns on
      // the first mismatch. The failure message therefore names only one table. For example, a
      // file whose my_history.createdDate is INTEGER fails at my_history, and musichistory is
      // never read.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Capacity 9 matches the nine columns of the bookmark CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, declared type, notNull, primary key position, default value and a
        // source flag; _id is the only column at key position 1, the others use 0.
        _columnsBookmark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("bookMark", new TableInfo.Column("bookMark", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // url is the one non-key column with notNull true, matching url TEXT NOT NULL; a file
        // whose url allows nulls fails validation.
        _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("visits", new TableInfo.Column("visits", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("usedDate", new TableInfo.Column("usedDate", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("favIcon", new TableInfo.Column("favIcon", "BLOB", false, 0, null, 1));
        _columnsBookmark.put("thumbail", new TableInfo.Column("thumbail", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        // TableInfo.read inspects the live file's columns, foreign keys and indices. equals
        // compares all three, so an extra column or index in the file also counts as a mismatch.
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          // The message gives the table, its entity class, and the expected and found
          // descriptions; Room reports it when the result is invalid.
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.drabenia.android.portalmini.data.source.db.entity.BookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Capacity 10 matches my_history's ten columns.
        final HashMap<String, TableInfo.Column> _columnsMyHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsMyHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsMyHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMyHistory.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsMyHistory.put("usedDate", new TableInfo.Column("usedDate", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, 1));
        _columnsMyHistory.put("favIcon", new TableInfo.Column("favIcon", "BLOB", false, 0, null, 1));
        _columnsMyHistory.put("thumbail", new TableInfo.Column("thumbail", "BLOB", false, 0, null, 1));
        _columnsMyHistory.put("bookmark_type", new TableInfo.Column("bookmark_type", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("history_type", new TableInfo.Column("history_type", "INTEGER", false, 0, null, 1));
        _columnsMyHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyHistory = new TableInfo("my_history", _columnsMyHistory, _foreignKeysMyHistory, _indicesMyHistory);
        final TableInfo _existingMyHistory = TableInfo.read(_db, "my_history");
        if (!_infoMyHistory.equals(_existingMyHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "my_history(com.drabenia.android.portalmini.data.source.db.entity.MyHistory).\n"
                  + " Expected:\n" + _infoMyHistory + "\n"
                  + " Found:\n" + _existingMyHistory);
        }
        // Capacity 3 matches the history table's three columns; keyword is the key at position 1.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, 1));
        _columnsHistory.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("bc_topic", new TableInfo.Column("bc_topic", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.drabenia.android.portalmini.data.source.db.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Capacity 12 matches musichistory's twelve columns.
        final HashMap<String, TableInfo.Column> _columnsMusichistory = new HashMap<String, TableInfo.Column>(12);
        _columnsMusichistory.put("linkCode", new TableInfo.Column("linkCode", "TEXT", true, 1, null, 1));
        _columnsMusichistory.put("productCode", new TableInfo.Column("productCode", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("songShortInfo", new TableInfo.Column("songShortInfo", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("lyric", new TableInfo.Column("lyric", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("coverartFont", new TableInfo.Column("coverartFont", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("coverartFrontThumb", new TableInfo.Column("coverartFrontThumb", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("gradeYn", new TableInfo.Column("gradeYn", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("serviceYn", new TableInfo.Column("serviceYn", "TEXT", false, 0, null, 1));
        _columnsMusichistory.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusichistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusichistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusichistory = new TableInfo("musichistory", _columnsMusichistory, _foreignKeysMusichistory, _indicesMusichistory);
        final TableInfo _existingMusichistory = TableInfo.read(_db, "musichistory");
        if (!_infoMusichistory.equals(_existingMusichistory)) {
          return new RoomOpenHelper.ValidationResult(false, "musichistory(com.drabenia.android.portalmini.data.source.db.entity.MusicHistory).\n"
                  + " Expected:\n" + _infoMusichistory + "\n"
                  + " Found:\n" + _existingMusichistory);
        }
        // Reached only when all four tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c32c5b9747c569299da3932fbc7e47f0", "ab607ae127595016ca89c89c7ce576ec");
    // Name and context come from the Room configuration; a null name gives an in-memory database.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The shadow-table and view maps are empty because no FTS tables or views exist; the listed
  // names must match the created tables, or writes to an unlisted table reach no observer.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmark","my_history","history","musichistory");
  }

  // Deleting rows keeps the schema and room_master_table intact, unlike dropAllTables().
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs commit together or, if one throws, none do, because endTransaction() in
      // finally runs without setTransactionSuccessful().
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `my_history`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `musichistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the WAL contents into the main file before VACUUM rewrites it;
      // the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when inTransaction() is false. It rebuilds the file so space from deleted rows is
      // released.
      if (!_db.inTransaction()) {
        // SQLite rejects VACUUM inside an open transaction, which is why the check comes first.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // that the configuration supplies them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, MyHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migrations are declared.
  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @SuppressWarnings("deprecation")
  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // The empty list means any upgrade to version 5 relies only on migrations supplied through the
    // configuration.
    return Arrays.asList();
  }

  // Double-checked locking: the first null test avoids the lock once the DAO exists. The second
  // test, inside synchronized(this), stops two racing threads from each building an instance.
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

  // Same lazy pattern as bookmarkDao(), building a MyHistoryDaoImpl bound to this database.
  @Override
  public HistoryDao myHistoryDao() {
    if (myHistoryDao != null) {
      return myHistoryDao;
    } else {
      synchronized(this) {
        if(myHistoryDao == null) {
          myHistoryDao = new MyHistoryDaoImpl(this);
        }
        return myHistoryDao;
      }
    }
  }

  // Same lazy pattern, building one SearchHistoryDaoImpl shared by all callers.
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
