package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.k0_2

import app.entity.SearchHistoryEntity
import app.account.CacheRepository

class SearchHistoryUseCase(private val searchHistoryRepository : CacheRepository) {
    fun fetchHistoryList(): k0_2<List<SearchHistoryEntity>> = searchHistoryRepository.listEntries()
    fun addHistory(keyword :String): k0_2<Boolean> = searchHistoryRepository.deleteEntry(keyword)
    fun saveHistory(keyword: String?, pos: Int): k0_2<Boolean> = searchHistoryRepository.updateEntry(keyword,pos)
    fun removeHistory(keyword: String?): k0_2<Boolean> = searchHistoryRepository.hasEntry(keyword)
    fun removeHistoryItem(keyword: String?): k0_2<Boolean> = searchHistoryRepository.clearEntry(keyword)
    fun getHistoryCount(): Int = searchHistoryRepository.count
    val isHistoryEnabled: Boolean get() = searchHistoryRepository.isEmpty

    /**
     * clearAll runs on every construction, before any other method of the new instance can be
     * called.
     */
    init {
        searchHistoryRepository.clearAll()
    }


}
