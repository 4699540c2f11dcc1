package com.drabenia.android.portalmini.data.repository

import app.state.SkaiCacheDataSource
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider
import app.account.SkaiRepository

class SkaiRepositoryImpl(
    private val skaiCacheDataSource: SkaiCacheDataSource,
    private val skaiLocalDataSource: SkaiCodeProvider
): SkaiRepository {
    /**
     * The code is computed and cached only while the cache is empty. Later calls return the cached
     * value whatever `createIfEmpty` is.
     */
    override fun getSkaiCode(createIfEmpty: Boolean): String {
        return if (skaiCacheDataSource.isEmpty) {
            val key = skaiLocalDataSource.getSkaiCode(createIfEmpty)
            skaiCacheDataSource.saveValue(key)
            key
        } else {
            skaiCacheDataSource.value
        }
    }
}
