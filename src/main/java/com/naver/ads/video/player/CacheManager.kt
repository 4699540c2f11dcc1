package com.naver.ads.video.player

import androidx.annotation.WorkerThread
import com.naver.ads.video.player.provider.VideoPlayerProvider

/**
 * The media cache of a video player: its size and folder can be set until the cache is made.
 */
interface CacheManager {

    var cacheSizeMb: Int

    var cacheDir: String

    @WorkerThread
    fun deleteCache()

    companion object {
        /** The cache of the player the SDK uses (the first provider's), or null if it has none. */
        @JvmStatic
        fun getInstance(): CacheManager? =
            VideoPlayerProvider.providers.firstOrNull()?.cacheManager

        @JvmStatic
        fun getSharedInstance(): CacheManager? = getInstance()
    }
}
