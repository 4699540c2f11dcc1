/*
 * Keeps a browsing history table through the shared database. addHistory keeps one row per url by
 * deleting earlier rows for that url, and removes one row when 300 or more remain before it
 * inserts. getAll returns rows in used-date order, newest first, copied into history entities.
 * Other methods delete, update or count rows and report success from the affected row count.
 */
package com.drabenia.android.portalmini.data.source.db

import android.content.Context
import com.drabenia.android.portalmini.data.source.db.dao.HistoryDao
import app.history.model.MyHistoryEntity
import app.entity.FeedItem
import app.entity.HistoryEntity
import app.entity.toDomain
import app.entity.toDomainList

class MyHistoryDataSourceImpl(val context: Context): MyHistoryDataSource {
    private val historyDao: HistoryDao = NatePortalDatabase.getInstance(context).myHistoryDao()
    private var lastUpdate: String = "0"


    override fun addHistory(data: HistoryEntity): Long {
        // Same-url rows are removed before counting. Re-adding a stored url among 300 rows
        // therefore frees its own slot, the count drops to 299, and no other row is trimmed.
        val list = historyDao.getAllByUrl(data.url)
        if (list.isNotEmpty()) historyDao.deleteHistories(list)
        val histories = historyDao.getAllOrderByUsedDateDesc()
        // drop the least recently used entry once 300 are stored
        if (histories != null && histories.size >= 300) historyDao.deleteById(histories[histories.size - 1].rowId)
        return historyDao.insert(data.toDomain())
    }

    override fun deleteByUrl(url: String): Boolean {
        return historyDao.deleteByUrl(url) > 0
    }

    override fun deleteAll(): Boolean {
        return historyDao.deleteAll() > 0
    }

    override fun deleteById(rowId: Int): Boolean {
        return historyDao.deleteById(rowId) > 0
    }

    override fun existsByUrl(url: String?): Boolean {
        return historyDao.getByUrl(url) != null
    }

    /**
     * The DAO takes the type before the url, the reverse of this method's parameter order.
     */
    override fun updateBookmarkType(url: String, bookMarkType: String): Boolean {
        return historyDao.updateBookmarkType(bookMarkType, url) > 0
    }

    override fun getAll(): List<HistoryEntity> {
        val list = historyDao.getAllOrderByUsedDateDesc()
        return toEntities(list)
    }

    /**
     * Copies each row field by field into a new HistoryEntity, keeping the DAO's order.
     * createdDate is stored as the text its toString gives.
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
            instance.createdDate = item.createdDate.let { it.toString() }
            instance.thumbnail = item.thumbnail
            instance.bookmarkType = item.bookmarkType
            instance.historyType = item.historyType
            instance.type = item.type
            ret.add(instance)
        }
        return ret
    }

    override fun deleteHistories(deleteList: List<HistoryEntity>): Boolean {
        // Entities are converted back to stored rows first. The result is true if any of them was
        // deleted.
        val list = deleteList.toDomainList()
        return historyDao.deleteHistories(list) > 0
    }

    override fun updateTitle(data: FeedItem): Boolean {
        return historyDao.updateTitle(data.title, data.url) > 0
    }

    override fun getCount(): Int {
        return historyDao.count()
    }
}
