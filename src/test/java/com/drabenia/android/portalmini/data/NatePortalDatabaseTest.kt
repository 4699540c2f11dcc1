/*
 * Opens the app's Room database, NatePortalDatabase, in Robolectric's file system under a bare
 * Application, so no app start-up code runs. One test drives the three DAOs directly. Three tests
 * first write an old version 4 file with raw SQLite, then check what getInstance's migration to
 * version 5 keeps. Two tests go through the data sources and repositories. getInstance caches one
 * database in a static field, so forgetInstance resets that field before and after every test.
 */
package com.drabenia.android.portalmini.data

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import app.history.model.BookMark
import app.history.model.MyHistoryEntity
import app.history.model.SearchHistoryEntity
import app.entity.FeedItem
import app.entity.HistoryEntity
import com.drabenia.android.portalmini.data.repository.HistoryRepositoryImpl
import com.drabenia.android.portalmini.data.repository.SearchHistoryRepository
import com.drabenia.android.portalmini.data.source.db.MyHistoryDataSourceImpl
import com.drabenia.android.portalmini.data.source.db.BookMarkDataSourceImpl
import com.drabenia.android.portalmini.data.source.db.NatePortalDatabase
import com.drabenia.android.portalmini.data.source.db.SearchHistoryDataSourceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NatePortalMini.db through the checked-in NatePortalDatabase_Impl and DAO impls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NatePortalDatabaseTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun forgetInstance() {
        // getInstance keeps one database per process; each test opens its own file.
        NatePortalDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun bookmarksHistoryAndSearchesAreSavedListedUpdatedAndDeleted() {
        val db = NatePortalDatabase.getInstance(context)
        val bookmarks = db.bookmarkDao()
        // The constructor is positional: the third argument is the title, the fourth the url, the
        // seventh the creation time (100 here, 200 for b) and the last the thumbnail bytes, all
        // read back below.
        bookmarks.insert(BookMark(0, 0, "Old", "m.portal.example/a", 0, 1L, 100L, null, byteArrayOf(1, 2)))
        bookmarks.insert(BookMark(0, 0, "B", "m.portal.example/b", 0, 2L, 200L, null, null))
        // updateTitle matches on url and returns the number of rows changed, 1 here.
        assertEquals(1, bookmarks.updateTitle("New", "m.portal.example/a"))
        assertEquals("New", bookmarks.getByUrl("m.portal.example/a")!!.TITLE)
        // Newest creation time comes first: b was created at 200, a at 100.
        assertEquals(listOf("m.portal.example/b", "m.portal.example/a"), bookmarks.getAllOrderByCreatedDesc().map { it.URL })
        assertEquals(listOf<Byte>(1, 2), bookmarks.getByUrl("m.portal.example/a")!!.THUMBNAIL!!.toList())
        assertEquals(1, bookmarks.deleteByUrl("m.portal.example/b"))
        assertEquals(1, bookmarks.count())

        val history = db.myHistoryDao()
        // Entries are ordered by usedDate, 20 for B and 10 for A, so B comes first. insert returns
        // the new row id, which is used below to delete B.
        history.insert(MyHistoryEntity(0, "A", "https://a", 10L, "2026", null, null, 0, 1, "web"))
        val id = history.insert(MyHistoryEntity(0, "B", "https://b", 20L, "2026", null, null, 0, 1, "web"))
        assertEquals(listOf("https://b", "https://a"), history.getAllOrderByUsedDateDesc().map { it.url })
        // deleteHistories takes entities and returns how many rows were removed.
        assertEquals(1, history.deleteHistories(listOf(history.getByUrl("https://a")!!)))
        assertEquals(1, history.deleteById(id.toInt()))
        assertEquals(0, history.count())

        val searches = db.searchHistoryDao()
        searches.insert(SearchHistoryEntity("weather", 1L, 0))
        searches.insert(SearchHistoryEntity("news", 2L, 0))
        // Moving weather's date from 1 to 3 puts it above news at 2, so findRecent, newest first,
        // lists weather first.
        assertEquals(1, searches.updateDate("weather", 3L))
        assertEquals(listOf("weather", "news"), searches.findRecent().map { it.keyword })
        assertEquals(1, searches.deleteByKeyword("news"))
        assertNull(searches.findByKeyword("news"))
        db.close()
    }

    /** A version 4 file as older app versions left it (no unique url, no Room hash), with the given rows. */
    private fun writeVersion4File(rows: (SQLiteDatabase) -> Unit) {
        // This is the same file name the database opens, so the next getInstance finds this file
        // and upgrades it.
        val file = context.getDatabasePath("NatePortalMini.db")
        file.parentFile!!.mkdirs()
        // use closes this raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            createVersion4Tables(old)
            rows(old)
            // The SQLite user version is what Room compares with its schema version, so 4 makes it
            // run the migration to 5 on open.
            old.version = 4
        }
    }

    private fun createVersion4Tables(old: SQLiteDatabase) {
        // The old layout has no unique constraint on url and spells the thumbnail column thumbail.
        old.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, bookMark INTEGER, title TEXT, url TEXT, visits INTEGER, usedDate INTEGER, createdDate INTEGER, favIcon BLOB, thumbail BLOB)")
        old.execSQL("CREATE TABLE my_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, usedDate INTEGER, createdDate TEXT, favIcon BLOB, thumbail BLOB, bookmark_type INTEGER, history_type INTEGER, type TEXT)")
        old.execSQL("CREATE TABLE history (keyword TEXT PRIMARY KEY, date INTEGER, bc_topic INTEGER)")
        // musichistory has no DAO here; the migration test reads it back with plain SQL.
        old.execSQL("CREATE TABLE musichistory (linkCode TEXT PRIMARY KEY, productCode TEXT, songName TEXT, songShortInfo TEXT, artistName TEXT, albumName TEXT, lyric TEXT, coverartFont TEXT, coverartFrontThumb TEXT, gradeYn TEXT, serviceYn TEXT, date INTEGER)")
    }

    @Test
    fun version4FileIsMigratedTo5KeepingItsRows() {
        writeVersion4File { old ->
            old.insert("bookmark", null, ContentValues().apply { put("_id", 7); put("title", "Kept"); put("url", "m.portal.example/kept"); put("createdDate", 5L) })
            old.insert("my_history", null, ContentValues().apply { put("title", "Visited"); put("url", "https://visited"); put("usedDate", 9L) })
            old.insert("history", null, ContentValues().apply { put("keyword", "kept search"); put("date", 4L); put("bc_topic", 2) })
            old.insert("musichistory", null, ContentValues().apply { put("linkCode", "L1"); put("songName", "Song") })
        }

        // Opening through getInstance runs the migration; each assertion reads one row back from a
        // different migrated table.
        val db = NatePortalDatabase.getInstance(context)
        assertEquals("Kept", db.bookmarkDao().getByUrl("m.portal.example/kept")!!.TITLE)
        assertEquals("Visited", db.myHistoryDao().getByUrl("https://visited")!!.title)
        assertEquals(2, db.searchHistoryDao().findByKeyword("kept search")!!.bcTopic)
        db.openHelper.readableDatabase.query("SELECT songName FROM musichistory WHERE linkCode = 'L1'").use {
            it.moveToFirst(); assertEquals("Song", it.getString(0))
        }
        // The open file must now report version 5.
        assertEquals(5, db.openHelper.readableDatabase.version)
        db.close()
    }

    @Test
    fun version4FileWithARepeatedBookmarkUrlKeepsTheRowsAfterIt() {
        writeVersion4File { old ->
            for ((title, url) in listOf("A" to "m.portal.example/a", "A twice" to "m.portal.example/a", "B" to "m.portal.example/b")) {
                old.insert("bookmark", null, ContentValues().apply { put("title", title); put("url", url) })
            }
        }

        val db = NatePortalDatabase.getInstance(context)
        // Of the two rows with url a, the first one, titled A, survives and the repeat is dropped.
        // B, written after the repeat, is still kept, giving two rows.
        assertEquals(listOf("A", "B"), listOf("m.portal.example/a", "m.portal.example/b").map { db.bookmarkDao().getByUrl(it)!!.TITLE })
        assertEquals(2, db.bookmarkDao().count())
        db.close()
    }

    @Test
    fun version4BookmarksThatCannotBeReadAreKeptInTheFile() {
        // An older version 4 bookmark table without the thumbnail column, so its rows cannot be read.
        writeVersion4File { old ->
            old.execSQL("DROP TABLE bookmark")
            // This table lacks the thumbail column of the usual version 4 layout.
            old.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, bookMark INTEGER, title TEXT, url TEXT, visits INTEGER, usedDate INTEGER, createdDate INTEGER, favIcon BLOB)")
            old.insert("bookmark", null, ContentValues().apply { put("title", "Kept"); put("url", "m.portal.example/kept") })
        }

        val db = NatePortalDatabase.getInstance(context)
        // The rows that could not be read must remain in a table named bookmark_temp, read here
        // with raw SQL.
        db.openHelper.readableDatabase.query("SELECT title FROM bookmark_temp").use {
            it.moveToFirst(); assertEquals("Kept", it.getString(0))
        }
        db.close()
    }

    @Test
    fun visitAndSearchHistoryGoThroughTheRepositories() {
        val visits = HistoryRepositoryImpl(MyHistoryDataSourceImpl(context))
        visits.saveItem(HistoryEntity(title = "A", url = "https://a", visitTime = 1L))
        visits.saveItem(HistoryEntity(title = "B", url = "https://b", visitTime = 2L))
        // Saving a url again replaces its entry: the second a, visited at 3, leaves two items,
        // newest first, with the new title.
        visits.saveItem(HistoryEntity(title = "A again", url = "https://a", visitTime = 3L))
        assertEquals(listOf("A again", "B"), visits.loadItems().blockingGet().map { it.title })
        // isSubscribed reports whether a url is stored; deleteByKey removes by url and reports
        // success, leaving one item.
        assertTrue(visits.isSubscribed("https://b").blockingGet())
        assertTrue(visits.deleteByKey("https://b").blockingGet())
        assertEquals(1, visits.countItems().blockingGet())

        val searches = SearchHistoryRepository(SearchHistoryDataSourceImpl(context))
        assertTrue(searches.updateEntry("weather", 0).blockingGet())
        assertTrue(searches.updateEntry("news", 0).blockingGet())
        assertTrue(searches.clearEntry("news").blockingGet())
        assertTrue(searches.hasEntry("news").blockingGet())
        assertEquals(listOf("weather"), searches.listEntries().blockingGet().map { it.keyword })
    }

    @Test
    fun listsAreCappedAndDuplicatesRefused() {
        val searches = SearchHistoryDataSourceImpl(context)
        // Of 25 distinct keywords, findRecent returns 20, the cap; a null keyword is refused with
        // false.
        for (i in 1..25) searches.saveSearch("word$i", 0)
        assertEquals(20, NatePortalDatabase.getInstance(context).searchHistoryDao().findRecent().size)
        assertFalse(searches.saveSearch(null, 0))

        val bookmarks = BookMarkDataSourceImpl(context)
        // saveBookmark answers with a code: 400 when the url is added, 100 when it is already
        // stored.
        assertEquals(400, bookmarks.saveBookmark(FeedItem(title = "Home", url = "m.portal.example")))
        assertEquals(100, bookmarks.saveBookmark(FeedItem(title = "Home", url = "m.portal.example")))
        assertTrue(bookmarks.containsUrl("m.portal.example"))
        // The url saved as a bare host is read back with an https scheme in front.
        assertEquals(listOf("https://m.portal.example"), bookmarks.getAllAscending().map { it.bookMarkUrl })
    }
}
