package com.drabenia.android.portalmini.data.source.remote

import app.config.ServerUrls
import app.entity.SearchAutoCompleteEntity
import app.portal.dto.toSearchSuggestions
import io.reactivex.Single
import okhttp3.HttpUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import java.net.URLEncoder

/**
 * Search suggestions (CategoryApi) from the suggest service (SuggestApi, JSON). The caller passes
 * the typed keyword, asked for URL-encoded after suggestUrl (its host per ServerUrls); each
 * keyword of the answer becomes one suggestion.
 */
class SearchRemoteDataSource : CategoryApi {
    private val api: SuggestApi = Retrofit.Builder()
        .baseUrl(HttpUrl.get(SuggestApi.suggestUrl).resolve("/")!!)
        .addConverterFactory(JacksonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(SuggestApi::class.java)

    override fun fetchCategories(api_path: String): Single<List<SearchAutoCompleteEntity>> =
        api.fetchSuggestions(ServerUrls.getSuggestUrl() + URLEncoder.encode(api_path, "UTF-8")).map { it.toSearchSuggestions() }
}
