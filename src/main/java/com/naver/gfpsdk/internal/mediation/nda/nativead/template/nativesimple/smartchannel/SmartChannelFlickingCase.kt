/*
 * Computes the dp sizes and px paddings for a smart-channel flicking slot from the measured size
 * of the host group's parent (or the group itself), falling back to the screen. create reads the
 * slot's title, measures how many lines it needs, and builds the case with the slot index as the
 * layout type. The init block derives the container height first. It then uses a height-based
 * ratio to scale the width thresholds that pick a media size and the title width. The view reads
 * widthDp, heightDp, the paddings and the max line count back through the getters.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.text.TextPaint
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.TextViewUtils.getLineCount
import com.naver.ads.util.TextViewUtils.getMeasurementParams
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

/**
 * layoutType is only compared against 0 and 1 to switch paddings and spacing; maxLines is handed
 * to the view unchanged.
 */
internal class SmartChannelFlickingCase(
    viewGroup: ViewGroup,
    private val layoutType: Int,
    private val maxLines: Int = 1,
) : SlotNativeTemplateView.AspectRatioCase {

    private val containerHeight: Float
    private val titleWidth: Float

    private val startPadding: Int
    private val topPadding: Int
    private val middlePadding: Int
    private val endPadding: Int

    init {
        val context = viewGroup.context
        // Uses the parent's measured size when the group has a ViewGroup parent, otherwise the
        // group's own.
        val actualGroup = viewGroup.parent as? ViewGroup ?: viewGroup
        // Height falls back from the measured px (converted to dp) to the screen height, then to
        // BASE_HEIGHT, and is capped at 100dp; e.g. a 120dp parent gives 100.
        val rawHeight = if (actualGroup.measuredHeight > 0) {
            DeviceUtils.pxToDpFloat(context, actualGroup.measuredHeight.toFloat())
        } else {
            DeviceUtils.getScreenHeightDp(context)?.toFloat() ?: BASE_HEIGHT
        }
        containerHeight = rawHeight.coerceAtMost(MAX_CONTAINER_HEIGHT)

        // heightDp reads containerHeight, so this must follow its assignment; e.g. 100dp gives
        // ratio 1.25 and 40dp gives 0.5.
        val ratio = heightDp / BASE_HEIGHT
        val rawWidth = if (actualGroup.measuredWidth > 0) {
            // Left and right margins from MarginLayoutParams are taken off the measured width, and
            // other params count as zero margin. With no measured width and no screen width,
            // rawWidth is 0, which selectHeight maps to 50.
            val margin = (actualGroup.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val rightMargin = (actualGroup.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            DeviceUtils.pxToDpFloat(context, (actualGroup.measuredWidth - margin - rightMargin).toFloat())
        } else {
            DeviceUtils.getScreenWidthDp(context)?.toFloat() ?: 0f
        }
        // A nonzero media size leaves the rest of the width to the title; e.g. 300dp wide at scale
        // 1 gives media 100 and title 200. Only at or past the width threshold is the media size
        // 0, and the title then gets 240dp times ratio plus spacing; e.g. ratio 1.25 with layout 0
        // gives 300 + 24.
        val mediaHeight = selectHeight(rawWidth, ratio)
        titleWidth = if (mediaHeight > 0f) {
            rawWidth - mediaHeight
        } else {
            BASE_TITLE_WIDTH * ratio + selectSpacing(rawWidth, ratio)
        }

        // Paddings are stored in px, unlike the dp sizes above.
        startPadding = DeviceUtils.dpToPx(context, 21f)
        topPadding = DeviceUtils.dpToPx(context, TOP_PADDING_DP)
        middlePadding = DeviceUtils.dpToPx(context, MIDDLE_PADDING_DP)
        endPadding = DeviceUtils.dpToPx(context, END_PADDING_DP)
    }

    companion object {
        const val BASE_TITLE_WIDTH = 240f
        const val MAX_CONTAINER_HEIGHT = 100f
        const val BASE_HEIGHT = 80f
        const val SMALL_SPACING = 11f
        const val TOP_PADDING_DP = 20f
        const val MIDDLE_PADDING_DP = 16f
        const val END_PADDING_DP = 24f
        const val SPACING_DP = 16f
        const val LARGE_SPACING_DP = 32f
        const val TITLE_TEXT_SIZE_DP = 14f
        const val SMALL_GAP_DP = 12f
        const val WIDTH_THRESHOLD_DP = 550f

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: NativeSlot): SmartChannelFlickingCase {
            val context = viewGroup.context
            // Without a title label the case defaults to one line.
            val maxLines = resolvedAd.getLabelResource("title")?.text?.let { title ->
                measureTitleLines(context, title)
            } ?: 1
            return SmartChannelFlickingCase(
                viewGroup,
                resolvedAd.getSlotIndex(),
                maxLines
            )
        }

        // Counts the lines the title takes at a 139dp width, capped at two.
        fun measureTitleLines(context: Context, titleText: String): Int {
            val titleParams = NasTextView(context).getMeasurementParams()
            val titleTextPaint = TextPaint().apply {
                textSize = DeviceUtils.dpToPxFloat(context, TITLE_TEXT_SIZE_DP)
            }

            return titleParams.copy(
                textPaint = titleTextPaint,
                width = DeviceUtils.dpToPx(context, 139f)
            ).getLineCount(titleText).coerceAtMost(2)
        }
    }

    /**
     * widthDp is the title width, not the whole slot width; heightDp is the capped container
     * height.
     */
    override val widthDp: Float
        get() = titleWidth

    override val heightDp: Float
        get() = containerHeight

    override val aspectRatio: Float
        get() = super.aspectRatio

    override fun getWidthPx(context: Context): Int {
        return super.getWidthPx(context)
    }

    override fun getHeightPx(context: Context): Int {
        return super.getHeightPx(context)
    }

    override fun computeSize(width: Float, height: Float): Float {
        return super.computeSize(width, height)
    }

    fun getTopPadding(): Int = topPadding

    fun getStartPadding(): Int = startPadding

    fun getMiddlePadding(): Int = middlePadding

    fun getLayoutType(): Int = layoutType

    fun getEndPadding(): Int = endPadding

    fun getMaxLines(): Int = this.maxLines

    @VisibleForTesting
    internal fun selectHeight(rawWidth: Float, ratio: Float): Float {
        // Thresholds shrink with the clamped scale but never grow past their base: ratio 0.5 gives
        // 125, 160 and 275dp, while ratio 1.25 keeps 250, 320 and 550. Widths at or past the last
        // threshold yield 0, meaning no media size.
        val scale = ratio.clampScale()
        return when {
            rawWidth <= 250 * scale -> 50f
            rawWidth <= 320 * scale -> 100f
            rawWidth < WIDTH_THRESHOLD_DP * scale -> 126f

            else -> 0f
        }
    }

    /**
     * Layout type 1 always uses the top padding; other types use the middle padding below the
     * scaled threshold and the end padding at or above it.
     */
    internal fun selectPadding(rawWidth: Float, ratio: Float): Int {
        if (layoutType == 1) return topPadding
        return when {
            rawWidth < WIDTH_THRESHOLD_DP * ratio.clampScale() -> middlePadding
            else -> endPadding
        }
    }

    @VisibleForTesting
    internal fun selectSpacing(rawWidth: Float, ratio: Float): Float {
        // From init this runs only when selectHeight returned 0, so at or past the same scaled
        // threshold; there it yields END_PADDING_DP, or 0 for layout 1.
        if (layoutType == 1) return 0f
        return when {
            rawWidth < WIDTH_THRESHOLD_DP * ratio.clampScale() -> SPACING_DP
            else -> END_PADDING_DP
        }
    }

    /**
     * Only layout type 0 has a visible top padding, which the view uses as the media's start
     * offset and in the title width.
     */
    internal fun getVisibleTopPadding(): Int {
        return if (layoutType == 0) topPadding
        else 0
    }

    /**
     * Non-positive or NaN ratios count as 1, and anything above 1 is cut to 1, so scaling only
     * narrows the width thresholds.
     */
    fun Float.clampScale(): Float {
        return if (this <= 0f || this.isNaN()) {
            1f
        } else {
            this.coerceAtMost(1f)
        }
    }
}
