/*
 * Holds a resolved companion creative as a parcelable data class implementing ResolvedCompanion.
 * Most interface properties are constructor fields. The click-through and click-tracking templates
 * are getters over companionClickThroughUri and companionClickTrackingUris. adId, sequence and
 * alternativeAdIds are extra fields that override nothing.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The resolved companion creative built by ResolvedCompanionAd. */
@Parcelize
internal data class ResolvedCompanionImpl(
    override val id: String?,
    val adId: String?,
    val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdId>,
    override val creativeExtensions: List<Extension>,
    override val trackingEvents: List<Tracking>,
    val companionClickThroughUri: String?,
    val companionClickTrackingUris: List<String>,
    val alternativeAdIds: List<String>,
    override val required: ResolvedCompanion.Required?,
    override val width: Int,
    override val height: Int,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val xmlEncoded: Boolean?,
    override val altText: String?,
) : ResolvedCompanion {
    /**
     * This getter has no backing field and only forwards to companionClickTrackingUris, which is
     * parcelled as a constructor property, so Parcelize skips it.
     */
    @IgnoredOnParcel
    override val clickTrackingUrlTemplates: List<String> get() = companionClickTrackingUris
    /**
     * Same forwarding for the click-through, so both names always return the same value.
     */
    @IgnoredOnParcel
    override val clickThroughUrlTemplate: String? get() = companionClickThroughUri
}
