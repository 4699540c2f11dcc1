/*
 * Builds the resolved non-linear ad for a VAST creative by combining the shared creative fields
 * from CreativeBase with the size, scaling, resource and click data of one NonLinearAd. Tracking
 * events start from the creative's nonLinearAds block and grow as wrapper responses are applied
 * through render. Render calls must therefore come before getContent for wrapper events to appear
 * in the result.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import vast.Creative
import vast.NonLinearAd

internal class NonLinearCreative(
    creative: Creative,
    nonLinearAd: NonLinearAd,
) : CreativeBase<ResolvedNonLinear>(creative) {

    /**
     * Copied into a mutable list so that render can append wrapper events. Construction requires
     * the creative to carry nonLinearAds.
     */
    private val trackingEvents: MutableList<Tracking> = Preconditions.checkNotNull(
        creative.nonLinearAds,
        "nonLinearAds is required."
    ).trackingEvents.toMutableList()

    /**
     * The creative's own id and apiFramework take priority; the NonLinearAd values are used only
     * when those are null.
     */
    private val resolvedAdId = id ?: nonLinearAd.id

    private val resolvedApiFramework = apiFramework ?: nonLinearAd.apiFramework

    private val width = nonLinearAd.width

    private val height = nonLinearAd.height

    private val expandedWidth = nonLinearAd.expandedWidth

    private val expandedHeight = nonLinearAd.expandedHeight

    private val scalable = nonLinearAd.scalable

    private val maintainAspectRatio = nonLinearAd.maintainAspectRatio

    private val minSuggestedDuration = nonLinearAd.minSuggestedDuration

    private val staticResources: List<StaticResource> = nonLinearAd.staticResources

    private val iframeResources = nonLinearAd.iFrameResources

    private val htmlResources = nonLinearAd.htmlResources

    private val clickThrough = nonLinearAd.nonLinearClickThrough

    private val clickTrackings = nonLinearAd.nonLinearClickTrackings

    /**
     * Icon view trackings are passed empty. The trackingEvents list includes the events from every
     * render call made so far.
     */
    override fun getContent(): ResolvedNonLinear {
        return ResolvedNonLinearImpl(
            id = id,
            adId = resolvedAdId,
            adVerifications = adVerifications,
            sequence = sequence,
            apiFramework = resolvedApiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            nonLinearTrackings = trackingEvents,
            clickThrough = clickThrough,
            clickTrackings = clickTrackings,
            iconViewTrackings = emptyList(),
            width = width,
            height = height,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            scalable = scalable,
            maintainAspectRatio = maintainAspectRatio,
            minSuggestedDuration = minSuggestedDuration,
            staticResources = staticResources,
            iframeResources = iframeResources,
            htmlResources = htmlResources,
        )
    }

    /**
     * Appends each wrapper's non-linear tracking events after the creative's own. Calling render
     * twice with the same wrapper adds its events twice.
     */
    override fun render(resolvedWrapper: ResolvedWrapper) {
        trackingEvents += resolvedWrapper.nonLinearTrackingEvents
    }
}
