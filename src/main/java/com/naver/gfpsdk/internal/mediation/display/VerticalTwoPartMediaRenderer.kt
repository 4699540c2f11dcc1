/*
 * Splits one media view into a vertical column, with the main media on top and the slot line
 * below. Both child renderers are built with the ad. render wraps two frames in a LinearLayout
 * inside the media view, and each child renders into its own frame through a copy of the options
 * with the media view swapped. destroy and release are forwarded to both children.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd

/**
 * Media in two parts stacked vertically, for slot layouts laid out in one horizontal line: the
 * ad's main media (its video when it has one, else its main image) on top and the line of slots
 * below it.
 */
internal class VerticalTwoPartMediaRenderer(
    adInfo: AdInfo,
    resolvedAd: ResolvedAd,
    nativeAdOptions: GfpNativeAdOptions,
    autoPlayConfig: AutoPlayConfig,
    slotInfo: SlotInfo,
) : MediaRenderer(resolvedAd) {

    /**
     * The main part is chosen by whether a "main_video" video resource exists; without one the
     * main image is shown.
     */
    private val mainRenderer: MediaRenderer =
        if (resolvedAd.getVideoResource("main_video") != null) {
            OutStreamVideoRenderer(
                resolvedAd = resolvedAd,
                videoOptions = NativeNormalAd.resolveTrackingInfo(adInfo, nativeAdOptions),
                autoPlayConfig = autoPlayConfig,
            )
        } else {
            ImageRenderer(resolvedAd, AspectRatioImageView.ImageViewFactory())
        }

    private val slotsRenderer = RichMediaRenderer(
        resolvedAd = resolvedAd,
        nativeAdOptions = nativeAdOptions,
        slotsType = slotInfo,
    )

    /**
     * Only the main part decides the media type; the slots part has no effect on it.
     */
    override fun getMediaType(): GfpMediaType = mainRenderer.getMediaType()

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: RenderableAd.Listener) {
        // The base render runs before the children replace the container's content.
        super.render(context, renderingOptions, callback)
        val container = renderingOptions.mediaView
        val mainPart = FrameLayout(context)
        val slotsPart = FrameLayout(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Both parts fill the width and wrap their height, so the column is as tall as the two
            // parts together.
            addView(mainPart, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(slotsPart, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Clearing the container first keeps a repeated render from stacking a second column.
        container.removeAllViews()
        container.addView(column)
        // Both children get the same callback, so events from either part reach one listener.
        mainRenderer.render(context, renderingOptions.copy(mediaView = mainPart), callback)
        slotsRenderer.render(context, renderingOptions.copy(mediaView = slotsPart), callback)
    }

    /**
     * The base cleanup runs first, then each part is destroyed.
     */
    override fun destroy() {
        super.destroy()
        mainRenderer.destroy()
        slotsRenderer.destroy()
    }

    /**
     * Release is forwarded to both parts.
     */
    override fun release() {
        mainRenderer.release()
        slotsRenderer.release()
    }
}
