package com.drabenia.android.portalmini.data.source.db

import android.content.Context
import com.drabenia.android.portalmini.data.source.db.dao.BookmarkDao
import app.entity.toBookMark
import app.history.model.toBookMarkItems
import app.history.model.toLinkItems
import app.entity.FeedItem
import app.entity.MigrationEntity

class HistoryDataSourceImpl(val context: Context): BookMarkDataSource {
    /**
     * The DAO is taken from the shared database instance once, at construction.
     */
    private var historyDao: BookmarkDao = NatePortalDatabase.getInstance(context).bookmarkDao()


    // 100: already stored, 200: list is full, 400: inserted, 300: insert failed
    override fun saveHistory(item: FeedItem): Int {
        if (historyDao.getByUrl(item.url) != null) return 100

        val currentData = historyDao.getAllOrderByCreatedDesc()
        // At 100 or more stored rows, nothing is inserted.
        if (currentData.size >= 100) return 200

        // This sets the caller's item to the row count plus one before inserting.
        item.bookMark = historyDao.count() + 1
        val status = historyDao.insert(item.toBookMark())
        // Any positive status from insert counts as success.
        return if (status > 0) 400
        else 300
    }

    override fun containsUrl(url: String): Boolean {
        return historyDao.getByUrl(url) != null
    }

    override fun getAllDescending(): List<FeedItem> {
        val historyIcons = historyDao.getAllOrderByCreatedDesc()
        return historyIcons.toBookMarkItems()
    }

    override fun getAllAscending(): List<MigrationEntity> {
        val myList = historyDao.getAllOrderByCreatedAsc()
        return myList.toLinkItems()
    }

    override fun hasEntries(): Boolean = historyDao.count() > 0

    override fun hasHistoryByTitle(title: String?): Boolean {
        return historyDao.deleteByUrl(title) > 0
    }

    override fun hasAnyHistory(): Boolean {
        return historyDao.deleteAll() > 0
    }

    override fun deleteHistoryById(rowId: Int): Boolean {
        return historyDao.deleteById(rowId) > 0
    }

    override fun updateHistoryUrl(title: String?, url: String): Boolean {
        return historyDao.updateTitle(title, url) > 0
    }
}
