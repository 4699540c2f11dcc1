package vast

import com.naver.ads.video.vast.ResolvedCompanion

/** VAST <CompanionAds> of a creative. */
interface CompanionAds {
    val required: ResolvedCompanion.Required?
    val companions: List<CompanionAd>
}
