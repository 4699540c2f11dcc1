/*
 * Declares the read-only data of one VAST non-linear ad: its optional sizes and scaling flags, the
 * resources it can be drawn from, and its click target and click trackers.
 */
package vast

import com.naver.ads.video.vast.raw.StaticResource

/** VAST <NonLinear> of a creative's <NonLinearAds>; minSuggestedDuration in milliseconds (-1 when absent). */
interface NonLinearAd {
    val id: String?
    val apiFramework: String?
    val width: Int?
    val height: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val minSuggestedDuration: Long
    /**
     * The resource lists are non-null types, so an absent kind shows up as an empty list.
     */
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val nonLinearClickThrough: String?
    val nonLinearClickTrackings: List<String>
}
