/*
 * Forwards search-history calls to CacheRepository, each returning the repository's value
 * unchanged.
 */
package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.entity.SearchHistoryEntity
import app.account.CacheRepository

class SearchHistoryUseCase(private val searchHistoryRepository : CacheRepository) {
    fun fetchHistoryList(): Single<List<SearchHistoryEntity>> = searchHistoryRepository.listEntries()
    /**
     * addHistory calls deleteEntry, removeHistory calls hasEntry and existsHistory calls
     * clearEntry, so the repository method decides each result.
     */
    fun addHistory(keyword :String): Single<Boolean> = searchHistoryRepository.deleteEntry(keyword)
    fun saveHistory(keyword: String?, pos: Int): Single<Boolean> = searchHistoryRepository.updateEntry(keyword,pos)
    fun removeHistory(keyword: String?): Single<Boolean> = searchHistoryRepository.hasEntry(keyword)
    fun existsHistory(keyword: String?): Single<Boolean> = searchHistoryRepository.clearEntry(keyword)
    fun getMaxHistoryCount(): Int = searchHistoryRepository.count
    val isHistoryLoaded: Boolean get() = searchHistoryRepository.isEmpty

    /**
     * clearAll runs once when the instance is built, before any other method can be called.
     */
    init {
        searchHistoryRepository.clearAll()
    }


}
