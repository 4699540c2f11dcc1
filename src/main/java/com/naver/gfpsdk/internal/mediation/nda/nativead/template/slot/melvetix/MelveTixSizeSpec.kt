/*
 * Works out the pixel and dp sizes for a template that stacks a square media area over a CTA row
 * and a description row. create() takes the parent's measured size. It falls back to the screen
 * width, or a default width, when the parent has not been measured yet, and it subtracts the
 * recycler view's padding for slot views. The constructor first finds the media side length, then
 * derives the aspect ratio and height from it. Each size getter converts its dp constant to pixels
 * with the stored context every time it is called.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix

import android.content.Context
import android.view.ViewGroup
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.display.NdaAdSlotsView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

internal class MelveTixSizeSpec(
    private val context: Context,
    contentWidth: Float,
    contentHeight: Float
) : SlotNativeTemplateView.AspectRatioCase {

    override val widthDp = DeviceUtils.pxToDpFloat(context, contentWidth)

    // Shrinks the media so that media, CTA and description fit into the available height
    private val contentWidthFloat: Float = run {
        val ctaHeightPx = ctaHeightPx()
        val ctaTopMarginPx = ctaTopMarginPx()
        val descHeightPx = descHeightPx()
        // A height of zero or less counts as unknown and keeps the full width, as does a
        // full-width square that fits with the rows. Example at density 1: the rows take 40 + 12 +
        // 46 = 98 px. Width 393 with height 400 does not fit because 491 > 400, so the media side
        // becomes 400 - 98 = 302.
        if (contentHeight <= 0 || contentWidth + (ctaHeightPx + ctaTopMarginPx + descHeightPx) <= contentHeight) {
            contentWidth
        } else {
            contentHeight - (ctaHeightPx + ctaTopMarginPx + descHeightPx)
        }
    }

    /**
     * Truncates toward zero, so a fractional side such as 302.6 lays out as 302 px.
     */
    fun contentWidthPx(): Int = contentWidthFloat.toInt()

    /**
     * Must stay below contentWidthFloat, because property initializers run in declaration order.
     * The ratio is the full content width over the shrunk stack height, e.g. 393 / (302 + 98) ≈
     * 0.98.
     */
    override val aspectRatio: Float = run {
        val height = contentWidthFloat + (ctaHeightPx() + ctaTopMarginPx() + descHeightPx())
        contentWidth / height
    }

    override val heightDp: Float = run {
        val heightPx = contentWidthFloat + (ctaHeightPx() + ctaTopMarginPx() + descHeightPx())
        DeviceUtils.pxToDpFloat(context, heightPx)
    }

    fun ctaHeightPx(): Int = DeviceUtils.dpToPx(context, CTA_HEIGHT_DP)

    fun ctaTopMarginPx(): Float = DeviceUtils.dpToPxFloat(context, CTA_TOP_MARGIN_DP)

    fun ctaPaddingStartPx(): Int = DeviceUtils.dpToPx(context, CTA_PADDING_DP)

    fun ctaPaddingEndPx(): Int = DeviceUtils.dpToPx(context, CTA_PADDING_END_DP)

    fun ctaTextSizePx(): Float = DeviceUtils.dpToPxFloat(context, CTA_TEXT_SIZE_DP)

    fun descHeightPx(): Int = DeviceUtils.dpToPx(context, DESC_HEIGHT_DP)

    fun descPaddingStartPx(): Int = DeviceUtils.dpToPx(context, DESC_PADDING_DP)

    fun descPaddingEndPx(): Int = DeviceUtils.dpToPx(context, DESC_PADDING_END_DP)

    fun descTextSizePx(): Float = DeviceUtils.dpToPxFloat(context, DESC_TEXT_SIZE_DP)

    companion object {
        const val DEFAULT_WIDTH_DP = 393f
        private const val CTA_TEXT_SIZE_DP = 14f
        private const val CTA_PADDING_DP = 16f
        private const val CTA_PADDING_END_DP = 16f
        private const val CTA_HEIGHT_DP = 40f
        private const val CTA_TOP_MARGIN_DP = 12f
        private const val DESC_HEIGHT_DP = 46f
        private const val DESC_PADDING_DP = 16f
        private const val DESC_PADDING_END_DP = 16f
        private const val DESC_TEXT_SIZE_DP = 16f

        @JvmStatic
        fun create(viewGroup: ViewGroup): MelveTixSizeSpec {
            val context = viewGroup.context
            var measuredWidth = viewGroup.measuredWidth
            if (measuredWidth <= 0) {
                // When the screen width is unavailable, the width falls back to DEFAULT_WIDTH_DP
                // in pixels.
                measuredWidth = DeviceUtils.getScreenWidthPx(context) ?: DeviceUtils.dpToPx(
                    context,
                    DEFAULT_WIDTH_DP
                )
            }
            var measuredHeight = viewGroup.measuredHeight
            if (viewGroup is NdaAdSlotsView) {
                val recyclerView = viewGroup.recyclerView
                val horizontalPadding = recyclerView.paddingLeft + recyclerView.paddingRight
                val verticalPadding = recyclerView.paddingTop + recyclerView.paddingBottom
                // Padding is removed only from positive sizes. An unmeasured height therefore
                // stays 0, which sends the constructor down its "height unknown" branch.
                measuredWidth -= if (measuredWidth > 0) horizontalPadding else 0
                measuredHeight -= if (measuredHeight > 0) verticalPadding else 0
            }
            return MelveTixSizeSpec(context, measuredWidth.toFloat(), measuredHeight.toFloat())
        }
    }

}
