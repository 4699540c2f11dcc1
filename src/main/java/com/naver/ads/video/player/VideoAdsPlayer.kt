package com.naver.ads.video.player

import android.content.Context
import com.naver.ads.internal.video.OutStreamAdsController
import com.naver.ads.video.VideoAdsRequest
import ads.rendering.AdErrorListener
import ads.rendering.AdEvent
import ads.rendering.VideoAdsRenderingOptions

/**
 * Video ads player interface that requests and plays video ads.
 *
 * Release the player by calling [destroy] when its parent container lifecycle ends.
 */
interface VideoAdsPlayer {

    fun requestAndPlayAds(
        request: VideoAdsRequest,
        renderingOptions: VideoAdsRenderingOptions?,
    )

    fun requestAndPlayAds(request: VideoAdsRequest)

    fun resume()

    fun pause()

    fun destroy()

    fun suspend()

    fun restore()

    companion object {

        /**
         * Creates a [VideoAdsPlayer] backed by an [OutStreamAdsController].
         */
        @JvmOverloads
        @JvmStatic
        fun create(
            context: Context,
            adPlayback: OutStreamVideoAdPlayback,
            companionAdSlot: CompanionAdSlot?,
            adErrorListener: AdErrorListener? = null,
            adEventListener: AdEvent.AdEventListener? = null,
        ): VideoAdsPlayer = OutStreamAdsController(context, adPlayback, companionAdSlot, adErrorListener, adEventListener)
    }
}
