/*
 * Serves as the ad manager handed to callers. It forwards playback controls and state queries to a
 * VideoAdsPlayManager built at construction, and registers itself as that session's listener so
 * session errors and events fan out to its own listeners. Callers must call initialize before
 * start, and an in-stream request must carry a content progress provider. destroy clears the
 * listeners, resets the session and drops the initialized flag, so a later initialize sets the
 * session up again.
 */
package com.naver.ads.internal.video

import ads.rendering.AdError
import ads.rendering.AdErrorBase
import ads.rendering.AdErrorListener
import ads.rendering.AdErrorType
import ads.rendering.AdEvent
import ads.rendering.AdsManager
import ads.rendering.AdPlayError
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean

internal class VideoAdsManagerImpl(
    context: Context,
    adsScheduler: AbstractAdsController,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: VideoAdDisplayContainer
) : AdsManager, VideoAdsPlayManager.Listener {

    companion object {
        private val LOG_TAG = VideoAdsManagerImpl::class.java.simpleName
    }

    /**
     * Read only by getAdProgress; the other calls still reach the session after destroy.
     */
    private var destroyed = false
    /**
     * Ensures session setup runs at most once between destroy calls, even if initialize is called
     * from several threads.
     */
    private val initialized = AtomicBoolean(false)
    private val adsSession: VideoAdsPlayManager =
        VideoAdsPlayManager(context, adsScheduler, adsRequest, adDisplayContainer)

    /**
     * Plain lists; errors and events are handed out from a copy, so a listener may destroy this
     * manager (which clears the lists) from inside its callback.
     */
    private val adErrorListeners: MutableList<AdErrorListener> = ArrayList()
    private val adEventListeners: MutableList<AdEvent.AdEventListener> = ArrayList()

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun addAdEventListener(adEventListener: AdEvent.AdEventListener) {
        adEventListeners.add(adEventListener)
    }

    override fun destroy() {
        destroyed = true
        initialized.set(false)
        adErrorListeners.clear()
        adEventListeners.clear()
        adsSession.reset()
    }

    override fun getAdProgress(): VideoProgressUpdate {
        return if (destroyed) {
            VideoProgressUpdate.NOT_SET
        } else {
            adsSession.adProgress
        }
    }

    override fun getCurrentAd(): ResolvedAd? {
        return adsSession.currentAd
    }

    override val currentAdControllerView: ResolvedAdView?
        get() = adsSession.adView

    override val currentCompanionAdControllerView: ResolvedCompanionAdViewGroup?
        get() = adsSession.companionAdView

    override fun initialize(adsRenderingOptions: VideoAdsRenderingOptions) {
        // In-stream ads need content tracking. The error is reported and initialized stays false,
        // so a later start reports a play error instead of playing.
        if (adsRequest.inStreamAd && adsRequest.contentProgressProvider == null) {
            onAdError(
                AdError(
                    AdErrorType.PLAYLIST_NO_CONTENT_TRACKING,
                    "ContentProgressProvider was not configured."
                )
            )
        } else {
            // Cleared before the once-only check, so an initialize after destroy makes
            // getAdProgress return live progress again.
            destroyed = false
            if (initialized.compareAndSet(false, true)) {
                // Passing this routes the session's errors and events through onAdError and
                // onAdEvent to the registered listeners.
                adsSession.initialize(adsRenderingOptions, this)
            } else {
                NasLogger.warn(LOG_TAG, "initialize() can only be called once.");
            }
        }
    }

    override fun onAdError(adError: AdErrorBase) {
        for (adErrorListener in adErrorListeners.toList()) {
            adErrorListener.onAdError(adError)
        }
    }

    override fun pause() {
        adsSession.pauseAd()
    }

    override fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun removeAdEventListener(adEventListener: AdEvent.AdEventListener) {
        adEventListeners.remove(adEventListener)
    }

    override fun resume() {
        adsSession.resumeAd()
    }

    override fun rewind() {
        adsSession.rewindAd()
    }

    override fun skip() {
        adsSession.skipAd()
    }

    override fun start() {
        // Misuse is reported through the error listeners rather than thrown, and playback is not
        // started.
        if (!initialized.get()) {
            onAdError(
                AdPlayError(
                    AdErrorType.VIDEO_PLAY_ERROR,
                    "Invalid usage of the API. Should call initialize before calling start."
                )
            )
            return
        }
        adsSession.startPlayback()
    }

    override fun trackVerificationNotExecuted(vendor: String, reason: Int) {
        // The reason is sent as a string under REASON, e.g. reason 3 yields {REASON=3}; without a
        // current ad nothing is tracked.
        val configMap: Map<String, String> = mapOf("REASON" to reason.toString())
        adsSession.currentAd?.let { currentAd ->
            currentAd.trackVerificationNotExecuted(currentAd.creative, vendor, configMap)
        }
    }

    override fun onAdEvent(adEvent: AdEvent) {
        for (adEventListener in adEventListeners.toList()) {
            adEventListener.onAdEvent(adEvent)
        }
    }
}
