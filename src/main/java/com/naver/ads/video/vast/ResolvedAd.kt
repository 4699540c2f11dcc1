/*
 * Read-only view of a resolved VAST ad that player views carry as their VideoTrackingProvider, so
 * it must be Parcelable. It gathers tracker URL templates, creatives, extensions and verifications
 * into one object.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.player.VideoTrackingProvider
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import vast.AdType

/** An inline ad of a VAST response with the trackers of every wrapper that led to it merged in. */
interface ResolvedAd : VideoTrackingProvider {
    val impressionUrlTemplates: List<String>
    val id: String?
    val sequence: Int?
    val adPodInfo: ResolvedAdPodInfo
    val adType: AdType
    val adServingId: String?
    val categories: List<Category>
    val expires: Int?
    val viewableImpression: ViewableImpression?
    val adSystem: AdSystem?
    val adTitle: String?
    val description: String?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errorUrlTemplates: List<String>
    /**
     * Elements may be ResolvedLinear or ResolvedNonLinear, the subtypes declared alongside.
     */
    val creatives: List<ResolvedCreative>
    val extensions: List<Extension>
    val adVerifications: List<Verification>
    val blockedAdCategories: List<String>
    val followAdditionalWrappers: Boolean
    val allowMultipleAds: Boolean
    /**
     * Nullable, unlike the two flags above, so an absent value stays distinct from false.
     */
    val fallbackOnNoAd: Boolean?
    val adChoices: ResolvedAdChoices?
}
