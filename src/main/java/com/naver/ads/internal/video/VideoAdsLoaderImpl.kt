/*
 * Loads video ads for a single request. requestAds admits one request per loader and sends a VAST
 * source to VastParserImpl. On success the resolved ads are wrapped in one ResolvedAdsController,
 * and each loaded listener gets a new VideoAdsManagerImpl built on it. Parse failures and repeat
 * requests go to the error listeners. release clears the request flag and all listeners, so a
 * loader can be reused only after listeners are registered again.
 */
package com.naver.ads.internal.video

import ads.rendering.AdError
import ads.rendering.AdErrorListener
import ads.rendering.AdErrorType
import ads.rendering.AdsLoader
import ads.vast.VastEventListener
import android.content.Context
import android.net.Uri
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import vast.Vast
import vast.Wrapper

class VideoAdsLoaderImpl(
    private val context: Context,
    private val adDisplayContainer: VideoAdDisplayContainer
) : AdsLoader {

    /**
     * Set by the first requestAds and cleared only by release; compareAndSet lets exactly one
     * concurrent caller through.
     */
    private val requested = AtomicBoolean(false)
    /**
     * Each loop over these lists walks a snapshot, so a callback that adds or removes listeners
     * does not change the dispatch in progress.
     */
    private val adErrorListeners: CopyOnWriteArrayList<AdErrorListener> = CopyOnWriteArrayList()
    private val adsLoadedListeners: CopyOnWriteArrayList<AdsLoader.AdsLoadedListener> = CopyOnWriteArrayList()

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun addAdsLoadedListener(adsLoadedListener: AdsLoader.AdsLoadedListener) {
        adsLoadedListeners.add(adsLoadedListener)
    }

    override fun release() {
        // Clearing the flag lets the next requestAds start a new parse instead of reporting an
        // error.
        requested.set(false)
        adErrorListeners.clear()
        adsLoadedListeners.clear()
    }

    override fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun removeAdsLoadedListener(adsLoadedListener: AdsLoader.AdsLoadedListener) {
        adsLoadedListeners.remove(adsLoadedListener)
    }

    override fun requestAds(adsRequest: VideoAdsRequest) {
        // A loader accepts only one request until it is released.
        if (requested.compareAndSet(false, true)) {
            val requestSource = adsRequest.source
            // Only a VastRequestSource is handled; for any other source requestAds returns without
            // calling a listener, and the loader stays marked as requested until release.
            if (requestSource is VastRequestSource) {
                parseVastRequest(adsRequest, requestSource)
            }
        } else {
            // The repeat request is only reported to error listeners; the earlier request keeps
            // running.
            val adError = AdError(
                AdErrorType.FAILED_TO_REQUEST_ADS,
                "Already requested via VideoAdsLoader"
            )
            for (adErrorListener in adErrorListeners) {
                adErrorListener.onAdError(adError)
            }
        }
    }

    fun parseVastRequest(adsRequest: VideoAdsRequest, requestSource: VastRequestSource) {
        VastParserImpl().parse(requestSource, adsRequest, object : VastEventListener {
            // Intermediate parser progress is ignored; only the final resolved result or a failure
            // reaches listeners.
            override fun onAdResolved(vast: Vast, uri: Uri?, index: Int) = Unit

            override fun onRedirect(uri: Uri, index: Int, wrapper: Wrapper?) = Unit

            override fun onDurationLoaded(uri: Uri, index: Int, duration: Long) = Unit

            override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                // A single controller is shared by every manager created below, so all loaded
                // listeners drive the same ad schedule.
                val scheduler = ResolvedAdsController(adsRequest, resolvedVast.resolvedAds)
                for (adsLoadedListener in adsLoadedListeners) {
                    adsLoadedListener.onAdsLoaded(
                        VideoAdsManagerImpl(
                            context,
                            scheduler,
                            adsRequest,
                            adDisplayContainer
                        )
                    )
                }
            }

            // The extensions that come with the failure are dropped; listeners receive only the
            // error.
            override fun onFailedToParse(error: AdError, extensions: List<Extension>) {
                for (adErrorListener in adErrorListeners) {
                    adErrorListener.onAdError(error)
                }
            }
        })
    }
}
