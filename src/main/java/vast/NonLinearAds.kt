package vast

import com.naver.ads.video.vast.raw.Tracking

/** VAST <NonLinearAds> of a creative. */
interface NonLinearAds {
    val nonLinears: List<NonLinearAd>
    val trackingEvents: List<Tracking>
}
