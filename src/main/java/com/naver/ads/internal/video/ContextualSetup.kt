package com.naver.ads.internal.video

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

/**
 * Applies contextual setup configurations to the ads player builder.
 *
 * If [ExoCacheManager] provides a data source factory for the given [context], the builder is given a
 * [DefaultMediaSourceFactory] backed by it.
 *
 * @return The updated [ExoPlayer.Builder] instance with applied configurations.
 */
internal fun ExoPlayer.Builder.applyContextualSetup(context: Context) = apply {
    // When no factory is available, the builder is left unchanged and keeps whatever source
    // factory it already had.
    ExoCacheManager.createDataSourceFactory(context)?.let { dataSourceFactory ->
        setMediaSourceFactory(
            DefaultMediaSourceFactory(dataSourceFactory)
        )
    }
}
