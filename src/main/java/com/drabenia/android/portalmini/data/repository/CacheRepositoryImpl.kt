/*
 * Maps SessionStore onto the server URL cache, so the session id read and written here is the
 * cached url.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.SessionStore
import app.state.ServerUrlCacheDataSource

class CacheRepositoryImpl(
    private val cacheDataSource: ServerUrlCacheDataSource
) : SessionStore {

    override fun getSessionId(): String = cacheDataSource.url

    override fun setSessionId(url: String) {
        cacheDataSource.setUrl(url)
    }
}
