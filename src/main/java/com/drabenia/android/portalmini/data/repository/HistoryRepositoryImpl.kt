/*
 * Wraps the history database source behind ItemStore and turns each synchronous result into a
 * Single. Single.just receives a value that is already computed, so each database call runs on the
 * caller's thread when the method is called, not when the Single is subscribed. It runs once,
 * however many times the Single is subscribed, and it still runs if the Single is never
 * subscribed.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.ItemStore
import app.entity.FeedItem
import app.entity.HistoryEntity
import com.drabenia.android.portalmini.data.source.db.MyHistoryDataSource
import io.reactivex.Single

class HistoryRepositoryImpl(
    private val historyDataSource: MyHistoryDataSource
) : ItemStore {

    override fun isSubscribed(url: String): Single<Boolean> {
        // An exception from the data source is thrown here directly rather than delivered as a
        // Single error.
        return Single.just(historyDataSource.existsByUrl(url))
    }

    override fun saveItems(deleteList: List<HistoryEntity>): Single<Boolean> {
        return Single.just(historyDataSource.deleteHistories(deleteList))
    }

    /**
     * saveItem returns nothing, so the caller gets no result for this write.
     */
    override fun saveItem(historyEntity: HistoryEntity) {
        historyDataSource.addHistory(historyEntity)
    }

    override fun updateCount(url: String, count: Int): Single<Boolean> {
        // The count is passed on as its decimal string, so 3 becomes "3".
        return Single.just(historyDataSource.updateBookmarkType(url, count.toString()))
    }

    override fun insertRecord(info: FeedItem): Single<Boolean> {
        return Single.just(historyDataSource.updateTitle(info))
    }

    override fun deleteByKey(url: String): Single<Boolean> {
        return Single.just(historyDataSource.deleteByUrl(url))
    }

    override fun clearAll(): Single<Boolean> {
        return Single.just(historyDataSource.deleteAll())
    }

    override fun countItems(): Single<Int> {
        return Single.just(historyDataSource.getCount())
    }

    override fun deleteOlderThan(days: Int): Single<Boolean> {
        return Single.just(historyDataSource.deleteById(days))
    }

    override fun loadItems(): Single<List<HistoryEntity>> {
        return Single.just(historyDataSource.getAll())
    }
}
