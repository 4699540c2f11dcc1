/*
 * Renders a rich-media ad as a slots view inside the media view container given by the rendering
 * options. Each render call removes any earlier slots view from the container, builds a new one
 * through the factory with the resolved theme, binds the ad's slots, click handler and listener to
 * it, and then adds it. destroy resets whichever slots view was created last.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.ViewGroup
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd

internal class RichMediaRenderer(
    resolvedAd: ResolvedAd,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val slotsType: SlotInfo,
    private val slotsViewFactory: BaseSlotsView.Factory = NdaAdSlotsView.Factory()
) : MediaRenderer(resolvedAd) {

    private var slotsView: BaseSlotsView? = null

    override fun getMediaType(): GfpMediaType = GfpMediaType.RICH_MEDIA

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderableAd.Listener
    ) {
        super.render(context, renderingOptions, callback)

        val container = renderingOptions.mediaView
        // Removing the earlier view first keeps repeated render calls from stacking several slots
        // views in the same container.
        slotsView?.also { container.removeView(it) }

        val newSlotsView =
            slotsViewFactory.create(context, renderingOptions.resolvedTheme)
        // Stored before binding, so destroy() resets the view that is currently shown.
        this.slotsView = newSlotsView
        newSlotsView.bindSlots(
            slotsType,
            resolvedAd.slots,
            renderingOptions.clickHandler,
            nativeAdOptions,
            callback,
        )
        container.addView(newSlotsView)
    }

    override fun destroy() {
        super.destroy()

        slotsView?.also {
            it.reset()
        }
    }
}
