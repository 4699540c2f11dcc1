/*
 * Sealed base holding the dp dimensions of a native template tied to one design width. Subclasses
 * supply the values that change with width, and the companion holds the values shared by all
 * widths. Each pixel helper converts a dp value for the context's display and multiplies it by a
 * scale the caller passes in. Most helpers then truncate toward zero to an Int, while a few return
 * Float. isCompact chooses the padding used in the height helpers and chooses contentHeight in the
 * subclasses.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.ads.util.DeviceUtils

internal sealed class TemplateSpec(
    private val context: Context,
    val isCompact: Boolean,
) {
    /**
     * Defaults to 30 dp; neither subclass shown here overrides it.
     */
    open val baseHeight: Float = 30f

    abstract val contentHeight: Float
    abstract val imageSize: Float
    abstract val width: Float
    abstract val verticalPadding: Float
    abstract val horizontalPadding: Float
    abstract val spacing: Float
    abstract val titleWidth: Float
    abstract val iconSpacing: Float
    abstract val iconHeight: Float
    abstract val bodyWidth: Float
    abstract val titleHeight: Float
    abstract val bodyHeight: Float
    abstract val ctaHeight: Float
    abstract val imageHeight: Float
    abstract val widthPx: Int

    fun dpToPx(dp: Float): Float = DeviceUtils.dpToPxFloat(context, dp)

    /**
     * Example at density 2: 30 dp becomes 60 px, and a scale of 0.5 gives 30.
     */
    fun getScaledBaseHeight(scale: Float): Int = (dpToPx(baseHeight) * scale).toInt()

    /**
     * Sums the body width in pixels, the large padding when compact or the border when not, and
     * oneDp after scaling. At density 1 and scale 1, the compact 414 spec gives 187 + 34 + 10 =
     * 231.
     */
    fun getHeightPx(scale: Float): Int {
        val imagePadding = if (isCompact) getLargePaddingPx(scale) else getBorderPx(scale)
        val textGap = (dpToPx(oneDp) * scale).toInt()
        return getBodyWidthPx(scale) + imagePadding + textGap
    }

    /**
     * Differs from getHeightPx only in using textDp for the gap. Both constants are 10, so the two
     * methods currently return the same value.
     */
    fun getContentHeight(scale: Float): Int {
        val imagePadding = if (isCompact) getLargePaddingPx(scale) else getBorderPx(scale)
        val textGap = (dpToPx(textDp) * scale).toInt()
        return getBodyWidthPx(scale) + imagePadding + textGap
    }

    // Width left after removing the outer padding on both sides.
    fun subtractPadding(width: Int, scale: Float): Int = width - getPaddingMediumPx(scale) * 2

    /**
     * The Int helpers truncate after scaling, so each can lose part of a pixel. For example, 16 dp
     * at density 1.5 and scale 0.9 is 21.6, which becomes 21.
     */
    fun getSpacingPx(scale: Float): Int = (dpToPx(spacing) * scale).toInt()
    fun getTextGapPx(scale: Float): Int = (dpToPx(textGapDp) * scale).toInt()
    fun getHeaderPaddingPx(scale: Float): Int = (dpToPx(buttonDp) * scale).toInt()
    fun getIconPx(scale: Float): Int = (dpToPx(iconDp) * scale).toInt()
    fun getLinePx(scale: Float): Float = dpToPx(lineDp) * scale
    fun getVerticalPaddingPx(scale: Float): Int = (dpToPx(verticalPadding) * scale).toInt()
    fun getHorizontalPaddingPx(scale: Float): Float = dpToPx(horizontalPadding) * scale
    fun getTitleSizePx(scale: Float): Int = (dpToPx(titleSizeDp) * scale).toInt()
    fun getCaptionPx(scale: Float): Int = (dpToPx(captionDp) * scale).toInt()
    fun getGapSmallPx(scale: Float): Int = (dpToPx(gapSmallDp) * scale).toInt()
    fun getMarginPx(scale: Float): Int = (dpToPx(marginDp) * scale).toInt()
    fun getTitleWidthPx(scale: Float): Int = (dpToPx(titleWidth) * scale).toInt()
    fun getIconSpacingPx(scale: Float): Float = dpToPx(iconSpacing) * scale
    fun getIconHeightPx(scale: Float): Int = (dpToPx(iconHeight) * scale).toInt()
    fun getPaddingMediumPx(scale: Float): Int = (dpToPx(paddingMedium) * scale).toInt()
    fun getLargePaddingPx(scale: Float): Int = (dpToPx(largeDp) * scale).toInt()
    fun getBodyWidthPx(scale: Float): Int = (dpToPx(bodyWidth) * scale).toInt()
    fun getLabelSizePx(scale: Float): Float = dpToPx(labelDp) * scale
    fun getBorderPx(scale: Float): Int = (dpToPx(borderWidthDp) * scale).toInt()
    fun getTitleHeightPx(scale: Float): Int = (dpToPx(titleHeight) * scale).toInt()
    fun getBodyHeightPx(scale: Float): Int = (dpToPx(bodyHeight) * scale).toInt()
    fun getCtaHeightPx(scale: Float): Int = (dpToPx(ctaHeight) * scale).toInt()
    /**
     * Truncates twice: the body height first, then the result of multiplying by 1.5. At density 1
     * and scale 1, 114 dp becomes 114 and then 171.
     */
    fun getScaledBodyHeightPx(scale: Float): Int = (getBodyHeightPx(scale) * scaleFactor).toInt()
    fun getPaddingPx(scale: Float): Int = (dpToPx(paddingDp) * scale).toInt()
    fun getOnePx(scale: Float): Int = (dpToPx(oneDp) * scale).toInt()
    fun getImageHeightPx(scale: Float): Int = (dpToPx(imageHeight) * scale).toInt()
    fun getCaptionSmallPx(scale: Float): Float = dpToPx(captionSmallDp) * scale
    fun getBodyTextPx(scale: Float): Float = dpToPx(bodyTextDp) * scale

    companion object {
        /**
         * Shared dp values, the same for every template width.
         */
        const val oneDp = 10f
        const val captionDp = 12f
        const val borderWidthDp = 1f
        const val labelDp = 14f
        const val marginDp = 4f
        const val bodyTextDp = 12f
        const val textDp = 10f
        const val gapSmallDp = 8f
        const val iconDp = 16f
        const val lineDp = 6f
        const val largeDp = 34f
        const val paddingDp = 16f
        const val captionSmallDp = 11f
        const val textGapDp = 6f
        const val titleSizeDp = 18f
        const val buttonDp = 19f
        const val scaleFactor = 1.5f
        const val paddingMedium = 15f
    }
}
