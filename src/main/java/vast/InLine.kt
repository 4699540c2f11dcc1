/*
 * Declares the read-only content of a VAST inline ad: its identity and advertiser data, impression
 * and error URL lists, verification scripts, extensions and the creatives modelled by Creative.
 */
package vast

import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

/** VAST <InLine>: an ad with its creatives. */
interface InLine {
    /**
     * Single elements are nullable, but every List member is a non-null Kotlin type, so an absent
     * element can only show up as an empty list.
     */
    val adSystem: AdSystem?
    val adTitle: String?
    val impressions: List<String>
    val adServingId: String?
    val categories: List<Category>
    val description: String?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errors: List<String>
    val adVerifications: List<Verification>
    val creatives: List<Creative>
    val extensions: List<Extension>
    val viewableImpression: ViewableImpression?
    val expires: Int?
}
