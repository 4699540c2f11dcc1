/*
 * Builds slot views and their GridLayout parameters from a SpanSlotGrid. createSlotGrid returns an
 * async view stub for the slot's template view type and binds the slot's assets once the native ad
 * view is ready. createSlotLayoutParams places a slot by its row and spans. It then sets margins
 * in dp: padding at the outer edges of rows that the media layout excludes, and ratio-based
 * spacing between rows and between neighbouring items.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.GridLayout
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.Orientation
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class SlotGridUtils {
    companion object {
        @JvmStatic
        fun createSlotGrid(
            gridLayout: GridLayout,
            nativeAdOptions: GfpNativeAdOptions,
            callback: RenderableAd.Listener,
            resolvedAdForTemplate: NativeSlot,
            clickHandler: ClickHandler
        ): View {
            val context = gridLayout.context
            val viewStub = AsyncNativeAdViewStub(context)
            viewStub.inflate(
                gridLayout,
                resolvedAdForTemplate.template.viewType,
                false
            )

            val listener = AsyncNativeAdViewStub.NativeAdViewReadyListener { nativeAdView ->
                bindAssets(
                    viewStub,
                    nativeAdOptions,
                    callback,
                    resolvedAdForTemplate,
                    clickHandler,
                    nativeAdView
                )
            }
            viewStub.addOnInflatedListener(listener)
            // The stub is returned at once as the slot's view. Its assets are bound later by the
            // listener registered above, once the native ad view is ready.
            return viewStub
        }

        fun createSlotLayoutParams(
            context: Context,
            index: Int,
            richMediaPaddingInDp: Rect,
            slotGrid: SpanSlotGrid
        ): GridLayout.LayoutParams {
            val lp = createGridLayoutParams(index, slotGrid)
            val mediaLayout = slotGrid.slotsType.mediaLayout
            val rowIndex = slotGrid.getRowIndex(index)
            val first = slotGrid.firstItemInRow(rowIndex) == index
            val last = slotGrid.lastItemInRow(rowIndex) == index

            // media_layout_exclude
            var insetEnd = 0f
            var insetStart = 0f
            var topMargin = 0f
            var bottomMargin = 0f

            // Edge padding applies only to excluded rows. In VERTICAL a row runs across, so its
            // first item takes the left padding and its last item the right. In the horizontal
            // orientations a row runs down, so its items take the top and bottom padding instead.
            val shouldExclude = mediaLayout.shouldExclude(rowIndex)
            if (shouldExclude) {
                when (slotGrid.orientation) {
                    Orientation.VERTICAL -> {
                        if (first) insetStart = richMediaPaddingInDp.left.toFloat()
                        if (last) insetEnd = richMediaPaddingInDp.right.toFloat()
                    }

                    Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                        if (first) topMargin = richMediaPaddingInDp.top.toFloat()
                        if (last) bottomMargin = richMediaPaddingInDp.bottom.toFloat()
                    }

                    else -> {}
                }
            }

            // spacing
            when (slotGrid.orientation) {
                // Example in VERTICAL: the second item of row 1 gets topMargin = heightRatio and
                // insetStart = widthRatio. The first item of row 0 gets neither.
                Orientation.VERTICAL -> {
                    if (rowIndex != 0) topMargin = mediaLayout.heightRatio
                    if (!first) insetStart = mediaLayout.widthRatio
                }

                Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                    if (rowIndex != 0) insetStart = mediaLayout.widthRatio
                    if (!first) topMargin = mediaLayout.heightRatio
                }

                else -> {}
            }

            lp.setMargins(
                DeviceUtils.dpToPx(context, insetStart),
                DeviceUtils.dpToPx(context, topMargin),
                DeviceUtils.dpToPx(context, insetEnd),
                DeviceUtils.dpToPx(context, bottomMargin)
            )
            return lp
        }

        private fun createGridLayoutParams(
            index: Int,
            slotGrid: SpanSlotGrid
        ): GridLayout.LayoutParams {
            val rowIndex = slotGrid.getRowIndex(index)
            val rowSpec = GridLayout.spec(rowIndex, 1)
            var total = 0
            // The loop sums spans from the row's first item through this one, so the column start
            // is the total minus this item's own span. With spans 2, 1 and 3, index 2 starts at 6
            // - 3 = 3 and is 3 wide.
            for (i in slotGrid.firstItemInRow(rowIndex)..index) {
                total += slotGrid.getSpanSize(i)
            }
            val columnSpec =
                GridLayout.spec(total - slotGrid.getSpanSize(index), slotGrid.getSpanSize(index))
            // The horizontal orientations swap the specs, so a slot-grid row becomes a GridLayout
            // column.
            if (slotGrid.orientation == Orientation.VERTICAL) {
                return GridLayout.LayoutParams(rowSpec, columnSpec)
            }
            return GridLayout.LayoutParams(columnSpec, rowSpec)
        }

        private fun bindAssets(
            viewStub: AsyncNativeAdViewStub,
            nativeAdOptions: GfpNativeAdOptions,
            listener: RenderableAd.Listener,
            resolvedAdForTemplate: NativeSlot,
            clickHandler: ClickHandler,
            nativeAdView: GfpNativeAdView?
        ) {
            val nav = Preconditions.checkNotNull(nativeAdView)
            // The template view is found in the inflated stub by its assets container id and
            // renders the slot's assets into the ready native ad view.
            val ntv: SlotNativeTemplateView<*> =
                viewStub.findViewById(R.id.assets_container)
            ntv.bindAndRender(nav, nativeAdOptions, listener, resolvedAdForTemplate, clickHandler)
        }
    }
}
