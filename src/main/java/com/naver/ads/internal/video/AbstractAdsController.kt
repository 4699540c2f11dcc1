package com.naver.ads.internal.video

import ads.rendering.AdError
import ads.rendering.OptimizationOptions

/**
 * Hands the ads of one request to the play manager: [startRendering] prepares each ad for playback
 * and reports it to the [AdsCallback]; [finishRendering] ends the ad break.
 */
internal abstract class AbstractAdsController {

    interface AdsCallback {
        /** Rendering of the ad break has begun. */
        fun onRequest()

        fun onAdLoaded(adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>)

        /** An ad could not be prepared ([adTracker] is null when the break has no ad at all). */
        fun onAdLoadError(adTracker: OptimizedAdWithTracker.ParcelableOptimizedAd?, error: AdError)

        /** The ad break is over. */
        fun onCancel()
    }

    protected var adsCallback: AdsCallback? = null
        private set

    fun setCallback(callback: AdsCallback?) {
        adsCallback = callback
    }

    abstract fun startRendering(optimizationOptions: OptimizationOptions)

    abstract fun finishRendering()

    /** True when another ad of this break can take the place of one that failed. */
    abstract fun isReady(): Boolean

    /** True when the content can go on after an ad failed. */
    abstract fun canProceed(): Boolean
}
