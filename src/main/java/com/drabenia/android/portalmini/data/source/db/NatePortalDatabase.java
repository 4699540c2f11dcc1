/*
 * Declares the Room database over four entity tables at schema version 5 and hands out one shared
 * instance from getInstance, which registers the only migration path, from version 4. That
 * migration rebuilds each table the same way: read every old row into entity objects, rename the
 * old table to a _temp name, create the version 5 shape, reinsert with conflicts ignored, and drop
 * the copy only when the read succeeded. Each rebuild catches its own exceptions and passes them
 * to Logger.debugText, so a failure in one table does not stop the others.
 */
package com.drabenia.android.portalmini.data.source.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.history.model.BookMark;
import app.history.model.MusicHistory;
import app.history.model.MyHistoryEntity;
import app.history.model.SearchHistoryEntity;

import com.drabenia.android.portalmini.common.utils.Logger;
import com.drabenia.android.portalmini.data.source.db.dao.BookmarkDao;
import com.drabenia.android.portalmini.data.source.db.dao.HistoryDao;
import com.drabenia.android.portalmini.data.source.db.dao.SearchHistoryDao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 로컬 데이터베이스.
 */
@Database(entities = {BookMark.class, MyHistoryEntity.class, SearchHistoryEntity.class, MusicHistory.class}, version = 5)
public abstract class NatePortalDatabase extends RoomDatabase {

    // Tag passed to Logger with the migration failure messages and the closeQuietly error.
    private static final String TAG = "NatePortalDatabase";
    // File name handed to Room; a different name would open a separate, empty database instead of
    // migrating this one.
    private static final String DB_NAME = "NatePortalMini.db";

    // Built lazily by getInstance and reused for every later call in the process.
    private static NatePortalDatabase instance;

    // Room implements these abstract accessors, so they must stay abstract and return DAO types
    // Room can build.
    public abstract HistoryDao myHistoryDao();
    public abstract SearchHistoryDao searchHistoryDao();
    public abstract BookmarkDao bookmarkDao();

    // Deletes every row from every entity table through clearAllTables; despite the name, nothing
    // here closes the database, so the shared instance stays usable afterwards.
    public void closeQuietly() {
        // Any exception from clearAllTables() is logged and swallowed, so callers never see it.
        try {
            clearAllTables();

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 버전 4에서 5로 DB 마이그레이션.
     */
    private static Migration MIGRATION_4_5 = new Migration(4, 5) {
        // Rebuilds bookmark, my_history, history and musichistory in that order. After migrate
        // returns, Room compares each entity table with its entity definition and throws on any
        // difference, so every CREATE TABLE below must match its entity exactly.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            migrateBookmark(database);
            migrateHistory(database);
            migrateSearchHistory(database);
            migrateMusicHistory(database);
        }
    };

    // Package-level entry points called by the migration; each one only delegates to the private
    // rebuild for its table.
    static void migrateBookmark(SupportSQLiteDatabase database){
        rebuildBookmark(database);
    }

    static void migrateMusicHistory(SupportSQLiteDatabase database){
        rebuildMusicHistory(database);
    }

    static void migrateHistory(SupportSQLiteDatabase database){
        rebuildMyHistory(database);
    }

    static void migrateSearchHistory(SupportSQLiteDatabase database){
        rebuildSearchHistory(database);
    }

    // Copies the version 4 bookmark rows into the version 5 shape, where url becomes NOT NULL
    // UNIQUE. Every row, favIcon and thumbail BLOBs included, is held in memory between the read
    // and the reinsert.
    private static void rebuildBookmark(@NonNull SupportSQLiteDatabase database) {
        List<BookMark> bookMarkList = new ArrayList<BookMark>();
        Cursor c= null;
        boolean readFailed = false;

        // If reading fails partway, the list keeps the rows read so far and the rebuild below
        // still runs with only those; the old copy is then kept, so the unread rows are not lost.
        try{
            // Every listed column must exist in the old table; a missing one makes the query
            // throw, which sets readFailed before any row is read.
            String[] projection = {"_id", "bookMark", "title", "url", "visits", "usedDate", "createdDate", "favIcon", "thumbail"};
            c = database.query(SupportSQLiteQueryBuilder.builder("bookmark").columns(projection).create());
            // An empty table leaves the list empty and readFailed false, so the rebuild creates an
            // empty table and drops the old copy.
            if (c != null && c.getCount() > 0) {
                int count = c.getCount();
                if (c.moveToFirst()) {
                    // Runs getCount times and advances with moveToNext, relying on moveToFirst
                    // having placed the cursor on the first row.
                    for (int i = 0; i < count; i++) {
                        BookMark bookMark = new BookMark(c.getInt(c.getColumnIndex("_id")), c.getInt(c.getColumnIndex("bookMark")), c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("url")), c.getInt(c.getColumnIndex("visits")), c.getLong(c.getColumnIndex("usedDate")), c.getLong(c.getColumnIndex("createdDate")), c.getBlob(c.getColumnIndex("favIcon")), c.getBlob(c.getColumnIndex("thumbail")));
                        bookMarkList.add(bookMark);
                        c.moveToNext();
                    }
                }
            }

        }catch(Exception e){
            readFailed = true;
            if (c != null) {
                c.close();
            }
            Logger.debugText(TAG, "bookmark select fail, e: " + e.toString());
        }finally{
            if (c != null) {
                c.close();
            }
        }

        //- 기존 테이블을 수정하는 방법은 없어서 기존 테이블을 임시테이블로 변경
        //- 새로운 테이블을 생성
        //- batch insert
        //- 임시테이블 삭제
        try{
            String tempTableName = "bookmark_temp";
            // The rename throws if a table named bookmark_temp already exists; control then goes
            // to the final catch before any new table is created, so bookmark stays as it was.
            String sqlString = "ALTER TABLE bookmark RENAME TO " + tempTableName;
            database.execSQL(sqlString);
            // url is NOT NULL UNIQUE; a null or repeated url conflicts here, and that row is
            // skipped while the remaining rows are still inserted.
            sqlString = "CREATE TABLE bookmark (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookMark INTEGER, title TEXT, url TEXT NOT NULL UNIQUE, visits INTEGER, usedDate INTEGER, createdDate INTEGER, favIcon BLOB, thumbail BLOB)";
            database.execSQL(sqlString);

            if(bookMarkList.size() > 0) {
                for (BookMark bookMark : bookMarkList) {
                    ContentValues values = new ContentValues();
                    // _id is not copied, so AUTOINCREMENT gives each row a new id in cursor order;
                    // rows that had _id 4, 9 and 12 do not keep those values.
                    values.put("bookMark", bookMark.getBOOKMARK());
                    values.put("title", bookMark.getTITLE());
                    values.put("url", bookMark.getURL());
                    values.put("visits", bookMark.getVISITS());
                    values.put("usedDate", bookMark.getUSED_DATE());
                    values.put("createdDate", bookMark.getCREATED_DATE());
                    values.put("favIcon", bookMark.getFAV_ICON());
                    values.put("thumbail", bookMark.getTHUMBNAIL());
                    // insert returns -1 for an ignored row; the result is not checked, so skipped
                    // rows leave no trace.
                    database.insert("bookmark", SQLiteDatabase.CONFLICT_IGNORE,  values);
                }
            }

            // Reached only when every insert finished; an earlier exception, or a failed read
            // above, leaves bookmark_temp in place.
            if (!readFailed) {
                sqlString = "DROP TABLE " + tempTableName;
                database.execSQL(sqlString);
            }

        }catch(Exception e) {
            // An exception after CREATE TABLE leaves the new table with only the rows inserted so
            // far, next to the full old copy in bookmark_temp.
            Logger.debugText(TAG, "bookmark insert fail, e : " + e.toString());
        }
    }

    // The method-level lock makes the null check and build run once, so concurrent first callers
    // share one instance, and the context given on later calls is ignored. Only the 4 to 5
    // migration is registered, so Room throws when it opens a file at any older version.
    // allowMainThreadQueries lets DAO calls run on the UI thread without Room rejecting them.
    public static synchronized NatePortalDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NatePortalDatabase.class) {
                instance = Room
                        .databaseBuilder(context, NatePortalDatabase.class, DB_NAME)
                        .addMigrations(MIGRATION_4_5)
                        .allowMainThreadQueries()
                        .build();
            }
        }

        return instance;
    }

    // Copies musichistory rows into a table keyed by linkCode. Every column, linkCode included, is
    // written back, so keys survive; when two old rows share a linkCode only the first read is
    // kept, and a row with a null linkCode is skipped.
    private static void rebuildMusicHistory(@NonNull SupportSQLiteDatabase database) {
        List<MusicHistory> musicHistoryList = new ArrayList<MusicHistory>();
        Cursor c= null;
        boolean readFailed = false;

        try{
            String[] projection = {"linkCode", "productCode", "songName", "songShortInfo", "artistName", "albumName", "lyric", "coverartFont", "coverartFrontThumb", "gradeYn", "serviceYn", "date"};
            c = database.query(SupportSQLiteQueryBuilder.builder("musichistory").columns(projection).create());
            if (c != null && c.getCount() > 0) {
                int count = c.getCount();
                if (c.moveToFirst()) {
                    for (int i = 0; i < count; i++) {
                        MusicHistory musicHistory = new MusicHistory(c.getString(c.getColumnIndex("linkCode")), c.getString(c.getColumnIndex("productCode")),
                                c.getString(c.getColumnIndex("songName")), c.getString(c.getColumnIndex("songShortInfo")), c.getString(c.getColumnIndex("artistName")),
                                c.getString(c.getColumnIndex("albumName")), c.getString(c.getColumnIndex("lyric")), c.getString(c.getColumnIndex("coverartFont")),
                                c.getString(c.getColumnIndex("coverartFrontThumb")), c.getString(c.getColumnIndex("gradeYn")), c.getString(c.getColumnIndex("serviceYn")),
                                c.getLong(c.getColumnIndex("date")));
                        musicHistoryList.add(musicHistory);
                        c.moveToNext();
                    }
                }
            }

        }catch(Exception e){
            readFailed = true;
            if (c != null) {
                c.close();
            }
            Logger.debugText(TAG, "musicHistory select fail, e: " + e.toString());
        }finally{
            if (c != null) {
                c.close();
            }
        }

        try{
            //- 기존 테이블을 수정하는 방법은 없어서 기존 테이블을 임시테이블로 변경
            //- 새로운 테이블을 생성
            //- batch insert
            //- 임시테이블 삭제

            String tempTableName = "musichistory_temp";
            // Throws if musichistory_temp already exists, in which case no new table is made and
            // musichistory stays as it was.
            String sqlString = "ALTER TABLE musichistory RENAME TO " + tempTableName;
            database.execSQL(sqlString);
            // date stays INTEGER, matching getLong on read and the long written back.
            sqlString = "CREATE TABLE musichistory (linkCode TEXT NOT NULL PRIMARY KEY, productCode TEXT, songName TEXT, songShortInfo TEXT, artistName TEXT, albumName TEXT, lyric TEXT, coverartFont TEXT, coverartFrontThumb TEXT, gradeYn TEXT, serviceYn TEXT, date INTEGER)";
            database.execSQL(sqlString);

            if(musicHistoryList.size() > 0) {
                for (MusicHistory musicHistory : musicHistoryList) {
                    ContentValues values = new ContentValues();
                    values.put("linkCode", musicHistory.getLINK_CODE());
                    values.put("productCode", musicHistory.getPRODUCT_CODE());
                    values.put("songName", musicHistory.getSONG_NAME());
                    values.put("songShortInfo", musicHistory.getSONG_INFO());
                    values.put("artistName", musicHistory.getARTIST_NAME());
                    values.put("albumName", musicHistory.getALBUM_NAME());
                    values.put("lyric", musicHistory.getLYRIC());
                    values.put("coverartFont", musicHistory.getCOVER_IMG());
                    values.put("coverartFrontThumb", musicHistory.getCOVER_THUMB());
                    values.put("gradeYn", musicHistory.getGRADE_YN());
                    values.put("serviceYn", musicHistory.getSERVICE_YN());
                    values.put("date", musicHistory.getDATE());
                    database.insert("musichistory", SQLiteDatabase.CONFLICT_IGNORE,  values);
                }
            }

            // Reached only when every insert finished; an earlier exception, or a failed read
            // above, leaves musichistory_temp in place.
            if (!readFailed) {
                sqlString = "DROP TABLE " + tempTableName;
                database.execSQL(sqlString);
            }

        }catch(Exception e) {
            Logger.debugText(TAG, "musicHistory insert fail, e : " + e.toString());
        }
    }
    // Copies my_history rows into a table where url is NOT NULL UNIQUE. As with bookmarks, _id is
    // not carried over, so ids are reassigned in cursor order, and of two rows with the same url
    // only the first read survives. createdDate is read as a string and stays TEXT, while usedDate
    // stays an integer.
    private static void rebuildMyHistory(@NonNull SupportSQLiteDatabase database) {
        List<MyHistoryEntity> myHistoryList = new ArrayList<MyHistoryEntity>();
        Cursor c= null;
        boolean readFailed = false;

        try{
            String[] projection = {"_id", "title", "url", "usedDate", "createdDate", "favIcon", "thumbail", "bookmark_type", "history_type", "type"};
            c = database.query(SupportSQLiteQueryBuilder.builder("my_history").columns(projection).create());
            if (c != null && c.getCount() > 0) {
                int count = c.getCount();
                if (c.moveToFirst()) {
                    for (int i = 0; i < count; i++) {
                        MyHistoryEntity myHistory = new MyHistoryEntity(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("url")),
                                c.getLong(c.getColumnIndex("usedDate")), c.getString(c.getColumnIndex("createdDate")), c.getBlob(c.getColumnIndex("favIcon")),
                                c.getBlob(c.getColumnIndex("thumbail")), c.getInt(c.getColumnIndex("bookmark_type")), c.getInt(c.getColumnIndex("history_type")),
                                c.getString(c.getColumnIndex("type")));
                        myHistoryList.add(myHistory);
                        c.moveToNext();
                    }
                }
            }

        }catch(Exception e){
            readFailed = true;
            if (c != null) {
                c.close();
            }
            Logger.debugText(TAG, "history select fail, e: " + e.toString());
        }finally{
            if (c != null) {
                c.close();
            }
        }

        //- 기존 테이블을 수정하는 방법은 없어서 기존 테이블을 임시테이블로 변경
        //- 새로운 테이블을 생성
        //- batch insert
        //- 임시테이블 삭제
        try{
            String tempTableName = "my_history_temp";
            // Throws if my_history_temp already exists; the catch below is then reached before any
            // new table is created, leaving my_history unchanged.
            String sqlString = "ALTER TABLE my_history RENAME TO " + tempTableName;
            database.execSQL(sqlString);
            sqlString = "CREATE TABLE my_history (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL UNIQUE, usedDate INTEGER, createdDate TEXT, favIcon BLOB, thumbail BLOB, bookmark_type INTEGER, history_type INTEGER, type TEXT)";
            database.execSQL(sqlString);

            if(myHistoryList.size() > 0) {
                for (MyHistoryEntity myHistory : myHistoryList) {
                    ContentValues values = new ContentValues();
                    values.put("title", myHistory.getTitle());
                    values.put("url", myHistory.getUrl());
                    values.put("usedDate", myHistory.getUsedDate());
                    values.put("createdDate", myHistory.getCreatedDate());
                    values.put("favIcon", myHistory.getFavIcon());
                    values.put("thumbail", myHistory.getThumbnail());
                    values.put("bookmark_type", myHistory.getBookmarkType());
                    values.put("history_type", myHistory.getHistoryType());
                    values.put("type", myHistory.getType());
                    database.insert("my_history", SQLiteDatabase.CONFLICT_IGNORE,  values);
                }
            }

            // Reached only when every insert finished; an earlier exception, or a failed read
            // above, leaves my_history_temp in place.
            if (!readFailed) {
                sqlString = "DROP TABLE " + tempTableName;
                database.execSQL(sqlString);
            }

        }catch(Exception e) {
            // As in the other rebuilds, a failure after CREATE TABLE leaves a partly filled table
            // beside my_history_temp.
            Logger.debugText(TAG, "history insert fail, e : " + e.toString());
        }
    }

    // Copies the search history, stored in the table named history, into a table keyed by keyword.
    // Duplicate keywords collapse to the first row read, so old rows "a", "a", "b" become two
    // rows, and a null keyword is skipped.
    private static void rebuildSearchHistory(@NonNull SupportSQLiteDatabase database) {
        List<SearchHistoryEntity> searchHistoryList = new ArrayList<SearchHistoryEntity>();
        Cursor c = null;
        boolean readFailed = false;
        try{
            // keyword, date and bc_topic are the only columns read and recreated; any other column
            // in the old table is not carried into the new one.
            String[] projection = {"keyword", "date", "bc_topic"};
            c = database.query(SupportSQLiteQueryBuilder.builder("history").columns(projection).create());
            if (c != null && c.getCount() > 0) {
                int count = c.getCount();
                if (c.moveToFirst()) {
                    for (int i = 0; i < count; i++) {
                        SearchHistoryEntity searchHistory = new SearchHistoryEntity(c.getString(c.getColumnIndex("keyword")), c.getLong(c.getColumnIndex("date")), c.getInt(c.getColumnIndex("bc_topic")));
                        searchHistoryList.add(searchHistory);
                        c.moveToNext();
                    }
                }
            }

        }catch(Exception e){
            readFailed = true;
            if (c != null) {
                c.close();
            }
            Logger.debugText(TAG, "searchHistory select fail, e: " + e.toString());
        }finally{
            if (c != null) {
                c.close();
            }
        }

        //- 기존 테이블을 수정하는 방법은 없어서 기존 테이블을 임시테이블로 변경
        //- 새로운 테이블을 생성
        //- batch insert
        //- 임시테이블 삭제
        try{
            String tempTableName = "history_temp";
            // Throws if history_temp already exists, leaving history untouched.
            String sqlString = "ALTER TABLE history RENAME TO " + tempTableName;
            database.execSQL(sqlString);
            // The key is the keyword text itself, so there is no generated id to reassign here.
            sqlString = "CREATE TABLE history (keyword TEXT NOT NULL PRIMARY KEY, date INTEGER, bc_topic INTEGER)";
            database.execSQL(sqlString);

            if(searchHistoryList.size() > 0) {
                for (SearchHistoryEntity searchHistory : searchHistoryList) {
                    ContentValues values = new ContentValues();
                    values.put("keyword", searchHistory.getKeyword());
                    values.put("date", searchHistory.getDate());
                    values.put("bc_topic", searchHistory.getBcTopic());
                    database.insert("history", SQLiteDatabase.CONFLICT_IGNORE,  values);
                }
            }

            // Reached only when every insert finished; an earlier exception, or a failed read
            // above, leaves history_temp in place.
            if (!readFailed) {
                sqlString = "DROP TABLE " + tempTableName;
                database.execSQL(sqlString);
            }

        }catch(Exception e) {
            Logger.debugText(TAG, "searchHistory insert fail, e : " + e.toString());
        }
    }
}
