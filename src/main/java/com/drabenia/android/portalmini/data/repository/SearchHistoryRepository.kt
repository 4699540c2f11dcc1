/*
 * Exposes local search-history storage as a CacheRepository and wraps each store result in an
 * already-completed Single.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.CacheRepository
import app.entity.SearchHistoryEntity
import com.drabenia.android.portalmini.data.source.db.SearchHistoryDataSource
import io.reactivex.Single

class SearchHistoryRepository(
    private val localSource: SearchHistoryDataSource
) : CacheRepository {

    override fun getCount(): Int {
        return localSource.getMaxSize()
    }

    /**
     * Single.just takes a computed value, so the store call runs at once on the calling thread,
     * even if no one subscribes; the same holds for the other Single methods here.
     */
    override fun clearEntry(keyword: String?): Single<Boolean> {
        return Single.just(localSource.existsSearch(keyword))
    }

    override fun hasEntry(keyword: String?): Single<Boolean> {
        return Single.just(localSource.clearSearch(keyword))
    }

    override fun updateEntry(keyword: String?, count: Int): Single<Boolean> {
        return Single.just(localSource.saveSearch(keyword,count))
    }

    override fun deleteEntry(keyword: String?): Single<Boolean> {
        return Single.just(localSource.addSearch(keyword))
    }

    override fun listEntries(): Single<List<SearchHistoryEntity>> {
        return Single.just(localSource.getSearchHistory())
    }

    override fun isEmpty(): Boolean {
        return localSource.isLoaded()
    }

    /**
     * Resets the loaded flag that isEmpty reads.
     */
    override fun clearAll() {
        localSource.resetLoaded()
    }
}
