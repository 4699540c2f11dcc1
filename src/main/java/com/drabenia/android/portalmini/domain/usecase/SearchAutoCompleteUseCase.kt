/*
 * Passes a keyword straight to ListRepository.fetchList and returns its Single of suggestions
 * unchanged, with no filtering or caching.
 */
package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.entity.SearchAutoCompleteEntity
import app.account.ListRepository

class SearchAutoCompleteUseCase(private val searchAutoCompleteRepository : ListRepository) {

    fun fetchAutoComplete(keyword :String): Single<List<SearchAutoCompleteEntity>> {
        return searchAutoCompleteRepository.fetchList(keyword)
    }
}
