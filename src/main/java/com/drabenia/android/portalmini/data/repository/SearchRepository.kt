/*
 * Passes a keyword to the remote category API and returns its Single unchanged, so scheduling and
 * errors come from that API.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.ListRepository
import app.entity.SearchAutoCompleteEntity
import com.drabenia.android.portalmini.data.source.remote.CategoryApi
import io.reactivex.Single

class SearchRepository(
    private val remoteSource: CategoryApi
) : ListRepository {

    override fun fetchList(keyword: String): Single<List<SearchAutoCompleteEntity>> {
        return this.remoteSource.fetchCategories(keyword)
    }

}
