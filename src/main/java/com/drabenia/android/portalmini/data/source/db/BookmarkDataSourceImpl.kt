package com.drabenia.android.portalmini.data.source.db

import android.content.Context
import com.drabenia.android.portalmini.data.source.db.dao.HistoryDao
import app.history.model.MyHistoryEntity
import app.entity.FeedItem
import app.entity.HistoryEntity
import app.entity.toDomain
import app.entity.toDomainList

class BookmarkDataSourceImpl(val context: Context): BookmarkDataSource {
    private val bookmarkDao: HistoryDao = NatePortalDatabase.getInstance(context).musicHistoryDao()
    private var lastUpdate: String = "0"


    override fun addBookmark(data: HistoryEntity): Long {
        // Every row with this URL is removed first, so re-adding a URL leaves one fresh row rather
        // than duplicates.
        val list = bookmarkDao.getAllByUrl(data.url)
        if (list.isNotEmpty()) bookmarkDao.deleteHistories(list)
        val bookmarks = bookmarkDao.getAllOrderByUsedDateDesc()
        // drop the least recently used entry once 300 are stored
        if (bookmarks != null && bookmarks.size >= 300) bookmarkDao.deleteById(bookmarks[bookmarks.size - 1].rowId)
        // Returns the DAO's insert result unchanged.
        return bookmarkDao.insert(data.toDomain())
    }

    override fun deleteByUrl(url: String): Boolean {
        return bookmarkDao.deleteByUrl(url) > 0
    }

    override fun deleteAll(): Boolean {
        return bookmarkDao.deleteAll() > 0
    }

    override fun deleteById(rowId: Int): Boolean {
        return bookmarkDao.deleteById(rowId) > 0
    }

    override fun existsByUrl(url: String?): Boolean {
        return bookmarkDao.getByUrl(url) != null
    }

    override fun deleteByUrlAndType(url: String, bookMarkType: String): Boolean {
        return bookmarkDao.updateBookmarkType(bookMarkType, url) > 0
    }

    override fun getAll(): List<HistoryEntity> {
        // The list is ordered by used date, most recent first.
        val list = bookmarkDao.getAllOrderByUsedDateDesc()
        return toEntities(list)
    }

    /**
     * Fields are copied across one by one. An empty list gives an empty result.
     */
    private fun toEntities(list: List<MyHistoryEntity>): MutableList<HistoryEntity> {
        val ret: MutableList<HistoryEntity> = ArrayList()
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]
            val instance = HistoryEntity()
            instance.id = item.rowId
            instance.title = item.title
            instance.url = item.url
            instance.visitTime = item.usedDate
            // The created date is stored as its string form.
            instance.createdDate = item.createdDate.let { it.toString() }
            instance.thumbnail = item.thumbnail
            instance.bookmarkType = item.bookmarkType
            instance.historyType = item.historyType
            instance.type = item.type
            ret.add(instance)
        }
        return ret
    }

    override fun deleteBookmarks(deleteList: List<HistoryEntity>): Boolean {
        val list = deleteList.toDomainList()
        return bookmarkDao.deleteHistories(list) > 0
    }

    override fun deleteBookmark(data: FeedItem): Boolean {
        return bookmarkDao.updateTitle(data.title, data.url) > 0
    }

    override fun getCount(): Int {
        return bookmarkDao.count()
    }
}
