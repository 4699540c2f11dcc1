package ads.rendering

import android.content.Context
import com.naver.ads.internal.video.ResolvedAdsController
import com.naver.ads.internal.video.VideoAdsManagerImpl
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedVast

/**
 * Plays the ads of one resolved VAST document in a [VideoAdDisplayContainer]: [initialize] with
 * the rendering options, then [start]; events and errors go to the registered listeners.
 */
interface AdsManager {

    /** The overlay view of the ad in play, or null. */
    val currentAdControllerView: ResolvedAdView?

    /** The companion view of the ad in play, or null. */
    val currentCompanionAdControllerView: ResolvedCompanionAdViewGroup?

    fun getAdProgress(): VideoProgressUpdate

    fun getCurrentAd(): ResolvedAd?

    fun addAdErrorListener(adErrorListener: AdErrorListener)

    fun removeAdErrorListener(adErrorListener: AdErrorListener)

    fun addAdEventListener(adEventListener: AdEvent.AdEventListener)

    fun removeAdEventListener(adEventListener: AdEvent.AdEventListener)

    fun initialize(adsRenderingOptions: VideoAdsRenderingOptions)

    fun start()

    fun pause()

    fun resume()

    fun rewind()

    fun skip()

    fun destroy()

    /** Reports that a verification script of [vendor] was not run, with the VAST [reason] code. */
    fun trackVerificationNotExecuted(vendor: String, reason: Int)

    companion object Factory {
        /** A manager for the ads of [resolvedVast], played in [videoAdPlayback]. */
        @JvmStatic
        fun create(
            context: Context,
            adsRequest: VideoAdsRequest,
            resolvedVast: ResolvedVast,
            videoAdPlayback: VideoAdDisplayContainer,
        ): AdsManager = VideoAdsManagerImpl(
            context,
            ResolvedAdsController(adsRequest, resolvedVast.resolvedAds),
            adsRequest,
            videoAdPlayback
        )
    }
}
