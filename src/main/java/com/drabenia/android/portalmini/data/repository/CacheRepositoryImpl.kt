package com.drabenia.android.portalmini.data.repository

import app.account.SessionStore
import app.state.CacheDataSource

class CacheRepositoryImpl(
    private val cacheDataSource: CacheDataSource
) : SessionStore {

    override fun getSessionId(): String = cacheDataSource.url

    /**
     * The argument named url is stored as the session id.
     */
    override fun setSessionId(url: String) {
        cacheDataSource.setUrl(url)
    }
}
