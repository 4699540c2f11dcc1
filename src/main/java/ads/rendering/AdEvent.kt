package ads.rendering

import com.naver.ads.video.vast.SelectedAd

/**
 * An event of a video ad handed to the ads manager's listeners: its [type], the ad it concerns
 * (null for events of the whole ad break) and extra data (such as a log message).
 */
interface AdEvent {
    val ad: SelectedAd?
    val type: VideoAdEventType
    val adData: Map<String, String>

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }
}
