/*
 * Registers through AutoService a VideoPlayerProvider named DefaultPlayer, with the largest
 * possible priority value; its cacheManager starts null and is not read here.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.video.player.CacheManager
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.player.provider.VideoPlayerProvider

@AutoService(VideoPlayerProvider::class)
internal class DefaultPlayerProvider : VideoPlayerProvider {
    override val name: String = "DefaultPlayer"

    override val priority: Int = Int.MAX_VALUE

    override var cacheManager: CacheManager? = null

    /**
     * Each call builds a new AndroidVideoPlayer for the given context.
     */
    override fun create(context: Context): VideoPlayer {
        return AndroidVideoPlayer(context)
    }
}
