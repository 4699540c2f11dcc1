/*
 * Declares the read-only view of one VAST companion ad: its slot size, the resources it can be
 * drawn from, its click target and click trackers, and its tracking events.
 */
package vast

import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking

/** VAST <Companion> of a creative's <CompanionAds>. */
interface CompanionAd {
    /**
     * Width and height are non-null, unlike the optional asset and expanded sizes.
     */
    val width: Int
    val height: Int
    val id: String?
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val renderingMode: ResolvedCompanion.RenderingMode
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val adParameters: AdParameters?
    val altText: String?
    val companionClickTrackings: List<String>
    val companionClickThrough: String?
    val trackingEvents: List<Tracking>
}
