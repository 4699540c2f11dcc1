package ads.rendering

import com.naver.ads.video.VideoAdsRequest

/**
 * Requests video ads. Each request that parses gives every [AdsLoadedListener] an [AdsManager];
 * a failure goes to the [AdErrorListener]s.
 */
interface AdsLoader {

    fun interface AdsLoadedListener {
        fun onAdsLoaded(adsManager: AdsManager)
    }

    fun addAdErrorListener(adErrorListener: AdErrorListener)

    fun removeAdErrorListener(adErrorListener: AdErrorListener)

    fun addAdsLoadedListener(adsLoadedListener: AdsLoader.AdsLoadedListener)

    fun removeAdsLoadedListener(adsLoadedListener: AdsLoader.AdsLoadedListener)

    fun requestAds(adsRequest: VideoAdsRequest)

    fun release()
}
