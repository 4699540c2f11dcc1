/*
 * Exposes history as Rx Singles from the item store: clearing everything, dropping entries older
 * than a day count, removing one URL, loading the list, and passing a chosen list to saveItems.
 */
package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.account.ItemStore

import app.entity.HistoryEntity

class HistoryUseCase(
    private val historyRepository: ItemStore
) {
    fun deleteAllHistory(): Single<Boolean> = historyRepository.clearAll()
    fun deleteHistory(days: Int): Single<Boolean> = historyRepository.deleteOlderThan(days)
    fun deleteHistoryUrl(url: String): Single<Boolean> = historyRepository.deleteByKey(url)
    fun getHistoryList(): Single<List<HistoryEntity>> = historyRepository.loadItems()
    fun deleteHistoryItems(deleteList: List<HistoryEntity>): Single<Boolean> =
        historyRepository.saveItems(deleteList)
}
