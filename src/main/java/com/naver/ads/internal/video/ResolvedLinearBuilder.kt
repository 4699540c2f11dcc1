/*
 * Collects the data for a VAST linear creative from an inline ad. Copies and wrapper merges can
 * then be applied before it is frozen into a ResolvedLinear. The constructor and init block fill
 * the fields from the LinearAd. render appends tracking and click data from a ResolvedWrapper.
 * getContent packages the current state together with fields from CreativeBase, so it should be
 * called after all render calls.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import vast.Creative
import vast.LinearAd

internal class ResolvedLinearBuilder(
    creative: Creative,
    linear: LinearAd
) : CreativeBase<ResolvedLinear>(creative) {
    val duration = linear.duration
    val skipOffset = linear.skipOffset
    /**
     * Copied into a mutable list because render appends the wrapper's linear tracking events to
     * it.
     */
    val trackingEvents = linear.trackingEvents.toMutableList()
    val mediaFiles = mutableListOf<MediaFile>()
    val closedCaptionFiles = mutableListOf<ClosedCaptionFile>()

    var mezzanine: Mezzanine? = null
    var interactiveCreativeFile: InteractiveCreativeFile? = null
    var clickThrough: String? = null
    val clickTrackings = mutableListOf<String>()
    val customClicks = mutableListOf<String>()

    /**
     * Each raw icon maps to a ResolvedIconImpl. Custom click templates always start empty. The
     * single optional view-tracking URL becomes a list of zero or one impression templates.
     */
    val icons: List<ResolvedIcon> = linear.icons.map { icon ->
        ResolvedIconImpl(
            clickThroughUrlTemplate = icon.iconClicks?.iconClickThrough,
            clickTrackingUrlTemplates = icon.iconClicks?.iconClickTrackings.orEmpty(),
            customClickUrlTemplates = emptyList(),
            impressionUrlTemplates = icon.iconViewTracking?.let { listOf(it) }.orEmpty(),
            program = icon.program,
            width = icon.width,
            height = icon.height,
            xPosition = icon.xPosition,
            yPosition = icon.yPosition,
            duration = icon.duration,
            offset = icon.offset,
            apiFramework = icon.apiFramework,
            staticResources = icon.staticResources,
            iFrameResources = icon.iFrameResources,
            htmlResources = icon.htmlResources
        )
    }.toList()

    /**
     * Media files, mezzanine, interactive file and captions are filled only when the linear has a
     * media files block. Click data is filled only when it has a video clicks block.
     */
    init {
        linear.mediaFiles?.let { m ->
            mediaFiles.addAll(m.mediaFile)
            mezzanine = m.mezzanine
            m.interactiveCreativeFile?.let { interactiveCreativeFile = it }
            closedCaptionFiles.addAll(m.closedCaptionFiles)
        }

        linear.videoClicks?.let { clicks ->
            clickThrough = clicks.clickThrough
            clickTrackings.addAll(clicks.clickTrackings)
            customClicks.addAll(clicks.customClicks)
        }
    }

    override fun getContent(): ResolvedLinear = LinearWithMediaFiles(
        id,
        adId,
        sequence,
        apiFramework,
        universalAdIds,
        creativeExtensions,
        trackingEvents,
        clickThrough,
        clickTrackings,
        customClicks,
        duration,
        skipOffset,
        mediaFiles,
        mezzanine,
        interactiveCreativeFile,
        closedCaptionFiles,
        icons
    )

    /**
     * Merges a wrapper's data into this creative. Tracking events, click trackings and custom
     * clicks are appended after the existing ones.
     */
    override fun render(resolvedWrapper: ResolvedWrapper) {
        trackingEvents.addAll(resolvedWrapper.linearTrackingEvents)
        // A non-blank wrapper clickThrough replaces the current one. A blank value such as ""
        // turns into null, so the existing clickThrough is kept, as it is when the wrapper's value
        // is null.
        clickThrough = resolvedWrapper.clickThrough?.ifBlank { null } ?: clickThrough
        clickTrackings.addAll(resolvedWrapper.clickTrackings)
        customClicks.addAll(resolvedWrapper.customClicks)
    }
}
