package com.drabenia.android.portalmini.data.repository

import app.state.SkaiCacheDataSource
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider
import app.account.TextFormatter

class SkaiRepositoryImpl(
    private val skaiCacheDataSource: SkaiCacheDataSource,
    private val skaiLocalDataSource: SkaiCodeProvider
): TextFormatter {
    /**
     * The code is computed and cached only while the cache is empty. Later calls return the cached
     * value whatever `enabled` is.
     */
    override fun formatState(enabled: Boolean): String {
        return if (skaiCacheDataSource.isEmpty) {
            val key = skaiLocalDataSource.getSkaiCode(enabled)
            skaiCacheDataSource.resolve(key)
            key
        } else {
            skaiCacheDataSource.value
        }
    }
}
