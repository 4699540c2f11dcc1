package com.drabenia.android.portalmini.data.repository

import account.SessionStore
import app.state.CacheDataSource

class CacheRepositoryImpl(
    private val cacheDataSource: CacheDataSource
) : SessionStore {

    override val sessionId: String
        get() = cacheDataSource.sessionId

    /**
     * The argument named url is stored as the session id.
     */
    override fun setSessionId(url: String) {
        cacheDataSource.setSessionId(url)
    }
}
