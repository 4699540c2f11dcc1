/*
 * Registers itself as a VideoPlayerProvider service through AutoService, named ExoPlayer with
 * priority 0, creating an ExoVideoPlayer for each call and sharing ExoCacheManager as its cache
 * manager.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.video.player.CacheManager
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.player.provider.VideoPlayerProvider

@AutoService(VideoPlayerProvider::class)
internal class ExoPlayerProvider : VideoPlayerProvider {

    override val name: String = "ExoPlayer"

    override val priority: Int = 0

    override val cacheManager: CacheManager = ExoCacheManager

    override fun create(context: Context): VideoPlayer {
        return ExoVideoPlayer(context)
    }
}
