package com.naver.gfpsdk

import android.graphics.Color
import androidx.annotation.ColorInt
import com.naver.gfpsdk.internal.StyleRecord

/**
 * `GfpNativeSimpleBackgroundStyle` configures the style of the background View behind NativeSimpleAdView.
 * Requires [GfpNativeSimpleAdOptions.Builder.setBackgroundStyle] for configuration.
 *
 * @param color The color of the background.
 * @param alpha The alpha value of the background.
 * @param cornerRadius The radius for rounded corners of the background View.
 * @param leftMargin The left margin.
 * @param topMargin The top margin.
 * @param rightMargin The right margin.
 * @param bottomMargin The bottom margin.
 * @param maxWidth The maximum width of the background.
 * @param shadowColor The color of the background's shadow.
 * @param shadowAlpha The alpha value of the background's shadow.
 * @param shadowX The horizontal offset of the shadow.
 * @param shadowY The vertical offset of the shadow.
 * @param shadowBlur The blur radius of the shadow.
 * @param extendedBottomBackgroundHeight The height of the background extended below the bottom.
 */
data class GfpNativeSimpleBackgroundStyle(
    @ColorInt
    val color: Int = Color.parseColor("#EDF0F4"),
    val alpha: Float = 0.74f,
    val cornerRadius: Int = 8,
    val leftMargin: Int = 8,
    val topMargin: Int = 0,
    val rightMargin: Int = 8,
    val bottomMargin: Int = 0,
    val maxWidth: Int = 414,
    @ColorInt
    val shadowColor: Int? = null,
    val shadowAlpha: Float = 0f,
    val shadowX: Int = 0,
    val shadowY: Int = 0,
    val shadowBlur: Int = 0,
    val extendedBottomBackgroundHeight: Float = 0f,
) {
    /**
     * This style covers only the background, so no text color is set. The colors go over as ints
     * (bgColorInt, shadowColorInt; a null shadowColor stays null). Shadow spread is always 0 and
     * the background sits centered at the top (gravity 16 | 4). Transparency comes from alpha, for
     * example 0.74 by default. extendedBottomBackgroundHeight is not part of the record.
     */
    fun toStyleRecord(): StyleRecord {
        return StyleRecord(
            bgColor = null,
            textColor = null,
            alpha = alpha,
            radius = cornerRadius,
            leftMargin = leftMargin,
            topMargin = topMargin,
            rightMargin = rightMargin,
            bottomMargin = bottomMargin,
            shadowColor = null,
            shadowAlpha = shadowAlpha,
            shadowX = shadowX,
            shadowY = shadowY,
            shadowBlur = shadowBlur,
            shadowSpread = 0,
            maxWidth = maxWidth,
            gravity = 16 or 4,
            bgColorInt = color,
            shadowColorInt = shadowColor,
        )
    }
}
