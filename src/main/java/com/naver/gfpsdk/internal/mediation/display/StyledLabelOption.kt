package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.internal.NativeAsset.LabelSpan
import com.naver.gfpsdk.internal.NativeAsset.LabelStyle

/**
 * Resolves each label property for light and dark themes; a value missing from the dark style
 * falls back to the default style's value.
 */
internal data class StyledLabelOption(
    override val text: String,
    val theme: GfpTheme,
    val style: LabelStyle,
) : LabelOption {

    /**
     * Bold is false when there is no default style; the other default properties are null then.
     */
    override val isBold: Boolean = style.default?.isBold ?: false
    /**
     * The dark fallback reads the default property already set above, so each default must stay
     * declared before its dark twin or the fallback sees false or null.
     */
    override val isBoldInDarkTheme: Boolean = style.dark?.isBold ?: isBold

    override val textColor: Int? = style.default?.textColor
    override val textColorInDarkTheme: Int? = style.dark?.textColor ?: textColor

    override val highlightedBgColor: Int? = style.default?.bgColor
    override val highlightedBgColorInDarkTheme: Int? = style.dark?.bgColor ?: highlightedBgColor

    override val bgColor: Int? = style.default?.defaultBgColor
    override val bgColorInDarkTheme: Int? = style.dark?.defaultBgColor ?: bgColor

    override val borderColor: Int? = style.default?.borderColor
    override val borderColorInDarkTheme: Int? = style.dark?.borderColor ?: borderColor

    override val labelSpans: List<LabelSpan>? = style.default?.labelSpans
    override val labelSpansInDarkTheme: List<LabelSpan>? = style.dark?.labelSpans ?: labelSpans

    /**
     * Each getter checks dark mode on every call with the resolved theme, so the same instance
     * follows a later theme change.
     */
    override fun isBold(context: Context): Boolean =
        if (theme.resolvedTheme.isDarkMode(context)) {
            isBoldInDarkTheme
        } else {
            isBold
        }

    override fun getTextColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) {
            textColorInDarkTheme
        } else {
            textColor
        }

    override fun getHighlightedBgColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) {
            highlightedBgColorInDarkTheme
        } else {
            highlightedBgColor
        }

    override fun getBgColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) {
            bgColorInDarkTheme
        } else {
            bgColor
        }

    override fun getBorderColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) {
            borderColorInDarkTheme
        } else {
            borderColor
        }

    override fun getLabelSpans(context: Context): List<LabelSpan>? =
        if (theme.resolvedTheme.isDarkMode(context)) {
            labelSpansInDarkTheme
        } else {
            labelSpans
        }
}
