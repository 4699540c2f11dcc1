package com.naver.ads.internal.video

import android.content.Context

/**
 * Applies contextual setup configurations to the ads player builder.
 *
 * If [ExoCacheManager] provides a data source factory for the given [context], the builder is given a
 * [PlayerSourceFactory] backed by it.
 *
 * @return The updated [AdsPlayer.Builder] instance with applied configurations.
 */
internal fun AdsPlayer.Builder.applyContextualSetup(context: Context) = apply {
    // When no factory is available, the builder is left unchanged and keeps whatever source
    // factory it already had.
    ExoCacheManager.createDataSourceFactory(context)?.let { dataSourceFactory ->
        setSourceFactory(
            PlayerSourceFactory(dataSourceFactory)
        )
    }
}
