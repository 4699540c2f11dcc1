package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.k0_2

import app.account.ItemStore

import app.entity.HistoryEntity

class HistoryUseCase(
    private val historyRepository: ItemStore
) {
    /**
     * This is backed by clearAll(). deleteHistoryItems passes its list to saveItems, and days goes
     * unchanged to deleteOlderThan.
     */
    fun observeHasHistory(): k0_2<Boolean> = historyRepository.clearAll()
    fun deleteHistory(days: Int): k0_2<Boolean> = historyRepository.deleteOlderThan(days)
    fun existsInHistory(url: String): k0_2<Boolean> = historyRepository.isSubscribed(url)
    fun getHistoryList(): k0_2<List<HistoryEntity>> = historyRepository.loadItems()
    fun deleteHistoryItems(deleteList: List<HistoryEntity>): k0_2<Boolean> =
        historyRepository.saveItems(deleteList)
}
