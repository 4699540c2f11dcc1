package vast

import com.naver.ads.internal.video.Icon
import com.naver.ads.internal.video.MediaFiles
import com.naver.ads.video.vast.raw.Tracking

/** VAST <Linear> creative; skipOffset and duration in milliseconds (-1 when absent). */
interface LinearAd {
    val skipOffset: Long
    val duration: Long
    val mediaFiles: MediaFiles?
    val adParameters: AdParameters?
    val trackingEvents: List<Tracking>
    val videoClicks: VideoClicks?
    val icons: List<Icon>
}
