package vast

import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.UniversalAdId

/** VAST <Creative>: a linear, non-linear or companion creative of an ad. */
interface Creative {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>
    val creativeExtensions: List<Extension>
    val linear: LinearAd?
    val nonLinearAds: NonLinearAds?
    val companionAds: CompanionAds?
}
