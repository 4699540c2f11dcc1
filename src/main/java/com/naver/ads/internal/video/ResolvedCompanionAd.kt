/*
 * Copies one companion ad of a VAST creative into fields, and getContent packs them into a
 * ResolvedCompanionImpl. Click trackings sit in a mutable set so that render can merge a resolved
 * wrapper's trackings; duplicates collapse. Because getContent copies that set, render must run
 * first for wrapper trackings to appear in the content. The required flag comes from the
 * creative's CompanionAds block and not from the companion.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedCompanion
import vast.CompanionAd
import vast.Creative

internal class ResolvedCompanionAd(
    creative: Creative,
    companion: CompanionAd
) : CreativeBase<ResolvedCompanion>(creative) {

    /**
     * Read from the creative, so every companion built from one creative carries the same value;
     * the block is checked through Preconditions.checkNotNull.
     */
    val required =
        Preconditions
            .checkNotNull(creative.companionAds, "CompanionAds is required.").required
    val width = companion.width
    val height = companion.height
    val assetWidth = companion.assetWidth
    val assetHeight = companion.assetHeight
    val expandedWidth = companion.expandedWidth
    val expandedHeight = companion.expandedHeight
    val adSlotId = companion.adSlotId
    val renderingMode = companion.renderingMode
    val staticResources = companion.staticResources
    val iFrameResources = companion.iFrameResources
    val htmlResources = companion.htmlResources
    /**
     * Null when the companion has no ad parameters.
     */
    val xmlEncoded: Boolean? = companion.adParameters?.xmlEncoded
    val altText = companion.altText
    val companionClickThrough = companion.companionClickThrough
    /**
     * toMutableSet makes a new set, so render adds wrapper entries without touching the parsed
     * companion, and the original order is kept.
     */
    val companionClickTrackings = companion.companionClickTrackings.toMutableSet()
    val trackingEvents = companion.trackingEvents

    override fun getContent(): ResolvedCompanion {
        return ResolvedCompanionImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            companionClickThroughUri = companionClickThrough,
            companionClickTrackingUris = companionClickTrackings.toList(),
            alternativeAdIds = emptyList(),
            required = required,
            width = width,
            height = height,
            assetWidth = assetWidth,
            assetHeight = assetHeight,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            adSlotId = adSlotId,
            renderingMode = renderingMode,
            staticResources = staticResources,
            iFrameResources = iFrameResources,
            htmlResources = htmlResources,
            xmlEncoded = xmlEncoded,
            altText = altText
        )
    }

    // Adds the wrapper's companion click trackings to this companion's own.
    override fun render(resolvedWrapper: ResolvedWrapper) {
        companionClickTrackings.addAll(resolvedWrapper.companionClickTrackings)
    }
}
