/*
 * Keeps recent search keywords through the shared database, with a limit of 20 enforced when
 * saveSearch adds a keyword. An in-memory loaded flag is set whenever getSearchHistory runs and
 * cleared by resetLoaded. Callers can use it to tell whether the history has been read since the
 * last reset.
 */
package com.drabenia.android.portalmini.data.source.db

import android.content.Context
import android.text.TextUtils
import com.drabenia.android.portalmini.data.source.db.dao.SearchHistoryDao
import app.history.model.SearchHistoryEntity
import app.entity.SearchHistoryEntity as SearchHistoryItem

class SearchHistoryDataSourceImpl(val context: Context): SearchHistoryDataSource {
    private val searchHistoryDao: SearchHistoryDao = NatePortalDatabase.getInstance(context).searchHistoryDao()
    private var loaded = false

    /**
     * This matches the literal 20 in saveSearch; change both together.
     */
    override fun getMaxSize(): Int = 20

    override fun addSearch(word: String?): Boolean {
        // Only updates the date of an existing row and never inserts, so it returns false for a
        // keyword that is not stored.
        return searchHistoryDao.updateDate(word, System.currentTimeMillis()) > 0
    }

    override fun clearSearch(word: String?): Boolean {
        // A null or empty word clears the whole table instead of one keyword.
        return if (TextUtils.isEmpty(word)) searchHistoryDao.deleteAll() > 0
        else searchHistoryDao.deleteByKeyword(word) > 0
    }

    override fun saveSearch(keyword: String?, bcTopic: Int): Boolean {
        // A null keyword returns false without touching the table.
        keyword ?: return false
        val searchList = searchHistoryDao.findRecent()
        searchList?.let { list ->
            val size = list.size
            // At 20 or more entries, the last entry of the findRecent list is deleted by keyword
            // before the insert.
            if (size >= 20) {
                searchHistoryDao.deleteByKeyword(list[size - 1].keyword)
            }
        }

        val search = SearchHistoryEntity(keyword, System.currentTimeMillis(), bcTopic)
        return searchHistoryDao.insert(search) > 0
    }

    override fun existsSearch(word: String?): Boolean {
        return searchHistoryDao.findByKeyword(word) != null
    }

    override fun getSearchHistory(): List<SearchHistoryItem> {
        // Set before the query runs, so isLoaded reports true even if the read below throws.
        if (!loaded) loaded = true

        val searchList = searchHistoryDao.findRecent()
        val resultList: MutableList<SearchHistoryItem> = ArrayList()
        searchList?.let { list ->
            val size = list.size
            for (i in 0 until size) {
                val history = list[i]
                val item = SearchHistoryItem()
                // historyId is the position in this list, not a stored id, so the same keyword can
                // get a different id after entries are added or removed.
                item.historyId = i
                item.keyword = history.keyword
                resultList.add(item)
            }
        }

        return resultList
    }

    override fun isLoaded(): Boolean = loaded

    override fun resetLoaded() {
        loaded = false
    }
}
