/*
 * Holds a resolved non-linear creative as a parcelable data class implementing ResolvedNonLinear.
 * Four interface properties (tracking events, click-through, click trackings and iFrame resources)
 * are getters over differently named constructor fields, so parceling and equality see only those
 * fields. The non-override fields, such as adVerifications and iconViewTrackings, carry data
 * beyond the interface.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId
import com.naver.ads.video.vast.raw.Verification
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The resolved non-linear creative built by NonLinearCreative. */
@Parcelize
internal data class ResolvedNonLinearImpl(
    override val id: String?,
    val adId: String?,
    val adVerifications: List<Verification>,
    val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdId>,
    override val creativeExtensions: List<Extension>,
    val nonLinearTrackings: List<Tracking>,
    val clickThrough: String?,
    val clickTrackings: List<String>,
    val iconViewTrackings: List<String>,
    override val width: Int?,
    override val height: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val minSuggestedDuration: Long,
    override val staticResources: List<StaticResource>,
    val iframeResources: List<String>,
    override val htmlResources: List<String>,
) : ResolvedNonLinear {
    /**
     * This getter has no backing field, so Parcelize skips it; nonLinearTrackings carries the
     * data.
     */
    @IgnoredOnParcel
    override val trackingEvents: List<Tracking> get() = nonLinearTrackings
    @IgnoredOnParcel
    override val clickThroughUrlTemplate: String? get() = clickThrough
    @IgnoredOnParcel
    override val clickTrackingUrlTemplates: List<String> get() = clickTrackings
    /**
     * Note the case difference: iFrameResources is the interface name, while iframeResources is
     * the stored field.
     */
    @IgnoredOnParcel
    override val iFrameResources: List<String> get() = iframeResources
}
