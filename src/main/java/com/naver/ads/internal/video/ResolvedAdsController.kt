package com.naver.ads.internal.video

import ads.rendering.AdError
import ads.rendering.AdErrorType
import ads.rendering.OptimizationOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

/**
 * The ads of one resolved VAST document, played in document order. Each ad gets its media chosen
 * by the rendering options when rendering starts; an ad that cannot be played is reported as a
 * load error.
 */
internal class ResolvedAdsController(
    private val adsRequest: VideoAdsRequest,
    private val ads: List<ResolvedAd>,
) : AbstractAdsController() {

    private var rendering = false
    private var loadedCount = 0

    override fun startRendering(optimizationOptions: OptimizationOptions) {
        rendering = true
        loadedCount = 0
        adsCallback?.onRequest()
        if (ads.isEmpty()) {
            adsCallback?.onAdLoadError(null, AdError(AdErrorType.VAST_EMPTY_RESPONSE, "The response has no ad."))
            return
        }
        for (ad in ads) {
            // A callback may end the break (finishRendering) while the ads are handed on.
            if (!rendering) {
                return
            }
            val optimized = try {
                OptimizedAdWithTracker.createOptimized(ad, optimizationOptions)
            } catch (e: Exception) {
                adsCallback?.onAdLoadError(
                    OptimizedAdWithTracker.create(ad),
                    AdError(AdErrorType.VAST_PARSING_ERROR, e.message ?: "The ad has no playable creative.", e)
                )
                continue
            }
            loadedCount++
            adsCallback?.onAdLoaded(optimized)
        }
    }

    override fun finishRendering() {
        if (rendering) {
            rendering = false
            adsCallback?.onCancel()
        }
    }

    override fun isReady(): Boolean = rendering && loadedCount > 1

    override fun canProceed(): Boolean = adsRequest.inStreamAd && adsRequest.contentProgressProvider != null
}
