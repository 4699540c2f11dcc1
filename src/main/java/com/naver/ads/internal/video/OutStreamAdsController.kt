/*
 * Plays out-stream ads one request at a time through the VideoAdsPlayer interface.
 * requestAndPlayAds tears down the earlier loader and manager, starts the playback view and builds
 * a VideoAdsLoaderImpl on the playback's display container. When ads load, the manager is stored,
 * wired to the listeners and initialized, and it starts itself on the LOADED event. The
 * playback-control methods do nothing until a manager has been stored, and destroy clears both
 * fields.
 */
package com.naver.ads.internal.video

import ads.rendering.AdErrorListener
import ads.rendering.AdEvent
import ads.rendering.AdsManager
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import android.content.Context
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.VideoAdsPlayer

/**
 * Requests the ads of a request and plays them in an [OutStreamVideoAdPlayback]: the ads manager
 * a request gives starts once its ad is loaded. A new request replaces the previous ads.
 */
internal class OutStreamAdsController(
    private val context: Context,
    private val adPlayback: OutStreamVideoAdPlayback,
    private val companionAdSlot: CompanionAdSlot?,
    private val adErrorListener: AdErrorListener?,
    private val adEventListener: AdEvent.AdEventListener?,
) : VideoAdsPlayer {

    private var adsLoader: VideoAdsLoaderImpl? = null
    private var adsManager: AdsManager? = null

    override fun requestAndPlayAds(request: VideoAdsRequest, renderingOptions: VideoAdsRenderingOptions?) {
        // Releases the previous manager and loader before new ones replace the fields.
        destroy()
        adPlayback.startAd(request)
        val loader = VideoAdsLoaderImpl(context, adPlayback.getAdDisplayContainer(companionAdSlot))
        adsLoader = loader
        adErrorListener?.let { loader.addAdErrorListener(it) }
        // The manager is only known inside this callback. Until it runs, resume, pause, suspend
        // and restore are no-ops.
        loader.addAdsLoadedListener { manager ->
            adsManager = manager
            adErrorListener?.let { manager.addAdErrorListener(it) }
            // start() runs before the event is forwarded, so the listener receives LOADED after
            // playback has been started.
            manager.addAdEventListener { adEvent ->
                if (adEvent.type == VideoAdEventType.LOADED) {
                    manager.start()
                }
                adEventListener?.onAdEvent(adEvent)
            }
            manager.initialize(renderingOptions ?: VideoAdsRenderingOptions())
        }
        loader.requestAds(request)
    }

    override fun requestAndPlayAds(request: VideoAdsRequest) {
        requestAndPlayAds(request, null)
    }

    override fun resume() {
        adsManager?.let { adPlayback.syncPlayback(it, true) }
    }

    override fun pause() {
        adsManager?.let { adPlayback.syncPlayback(it, false) }
    }

    /** Keeps the position and play state so that [restore] continues from there. */
    override fun suspend() {
        adsManager?.let { adPlayback.suspend(it) }
    }

    override fun restore() {
        adsManager?.let { adPlayback.syncPlayback(it) }
    }

    /**
     * Nulling the fields after release makes a second destroy call do nothing.
     */
    override fun destroy() {
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
    }
}
