/*
 * Stores bookmarks through one DAO taken from the shared database instance, converting feed items
 * to stored rows on the way in and back on the way out. Deletes and updates report true when at
 * least one row changed. saveBookmark instead returns one of four status codes.
 */
package com.drabenia.android.portalmini.data.source.db

import android.content.Context
import com.drabenia.android.portalmini.data.source.db.dao.BookmarkDao
import app.entity.toBookMark
import app.history.model.toBookMarkItems
import app.history.model.toLinkItems
import app.entity.FeedItem
import app.entity.MigrationEntity

class BookMarkDataSourceImpl(val context: Context): BookMarkDataSource {
    private var bookmarkDao: BookmarkDao = NatePortalDatabase.getInstance(context).bookmarkDao()


    // 100: already stored, 200: list is full, 400: inserted, 300: insert failed
    override fun saveBookmark(item: FeedItem): Int {
        // The duplicate check runs first, so a url that is already stored reports 100 even when
        // the list is also full.
        if (bookmarkDao.getByUrl(item.url) != null) return 100

        val currentData = bookmarkDao.getAllOrderByCreatedDesc()
        // The whole list is loaded only to count it. With 100 rows stored, the insert is refused.
        if (currentData.size >= 100) return 200

        // The value is set on the caller's item before conversion and is one more than the row
        // count; for example, 5 stored rows gives 6.
        item.bookMark = bookmarkDao.count() + 1
        val status = bookmarkDao.insert(item.toBookMark())
        // Only a positive insert result counts as inserted.
        return if (status > 0) 400
        else 300
    }

    override fun containsUrl(url: String): Boolean {
        return bookmarkDao.getByUrl(url) != null
    }

    override fun getAllDescending(): List<FeedItem> {
        val historyIcons = bookmarkDao.getAllOrderByCreatedDesc()
        return historyIcons.toBookMarkItems()
    }

    override fun getAllAscending(): List<MigrationEntity> {
        val myList = bookmarkDao.getAllOrderByCreatedAsc()
        return myList.toLinkItems()
    }

    override fun hasEntries(): Boolean = bookmarkDao.count() > 0

    override fun deleteByUrl(url: String?): Boolean {
        return bookmarkDao.deleteByUrl(url) > 0
    }

    override fun deleteAll(): Boolean {
        // An empty table deletes nothing, so this returns false there.
        return bookmarkDao.deleteAll() > 0
    }

    override fun deleteById(rowId: Int): Boolean {
        return bookmarkDao.deleteById(rowId) > 0
    }

    override fun updateTitle(title: String?, url: String): Boolean {
        return bookmarkDao.updateTitle(title, url) > 0
    }
}
