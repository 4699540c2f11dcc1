/*
 * Exposes a label's text and styling, read from a LabelStyle, as a LabelOption that answers for
 * both light and dark display. Each attribute is resolved once, at construction, into a default
 * value and a dark value. The dark value falls back to the default one when the style has no dark
 * entry or that entry lacks the attribute. Getters without a Context return these fixed values.
 * The Context overloads ask the theme's resolved theme whether dark mode applies and pick one of
 * the pair.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.internal.NativeAsset.LabelSpan
import com.naver.gfpsdk.internal.NativeAsset.LabelStyle

/**
 * Equality and hashing use only text, theme and style; the derived fields below follow from style.
 */
internal data class StyledLabelOption(
    private val text: String,
    val theme: GfpTheme,
    val style: LabelStyle,
) : LabelOption {

    /**
     * Bold is false when there is no default entry, so a style whose only entry is a dark one
     * marked bold gives bold false and boldInDarkTheme true.
     */
    private val bold: Boolean = style.default?.isBold ?: false
    private val boldInDarkTheme: Boolean = style.dark?.isBold ?: bold

    private val textColor: Int? = style.default?.textColor
    /**
     * For example, a default color of red with a dark entry lacking a color makes the dark color
     * red as well, while no default entry and a dark color of blue gives null for light and blue
     * for dark.
     */
    private val textColorInDarkTheme: Int? = style.dark?.textColor ?: textColor

    private val highlightedBgColor: Int? = style.default?.bgColor
    private val highlightedBgColorInDarkTheme: Int? = style.dark?.bgColor ?: highlightedBgColor

    private val bgColor: Int? = style.default?.defaultBgColor
    private val bgColorInDarkTheme: Int? = style.dark?.defaultBgColor ?: bgColor

    private val borderColor: Int? = style.default?.borderColor
    private val borderColorInDarkTheme: Int? = style.dark?.borderColor ?: borderColor

    private val labelSpans: List<LabelSpan>? = style.default?.labelSpans
    private val labelSpansInDarkTheme: List<LabelSpan>? = style.dark?.labelSpans ?: labelSpans

    override fun getText(): String = text

    override fun isBold(): Boolean = bold

    override fun isBoldInDarkTheme(): Boolean = boldInDarkTheme

    override fun getTextColor(): Int? = textColor

    override fun getTextColorInDarkTheme(): Int? = textColorInDarkTheme

    override fun getHighlightedBgColor(): Int? = highlightedBgColor

    override fun getHighlightedBgColorInDarkTheme(): Int? = highlightedBgColorInDarkTheme

    override fun getBgColor(): Int? = bgColor

    override fun getBgColorInDarkTheme(): Int? = bgColorInDarkTheme

    override fun getBorderColor(): Int? = borderColor

    override fun getBorderColorInDarkTheme(): Int? = borderColorInDarkTheme

    override fun getLabelSpans(): List<LabelSpan>? = labelSpans

    override fun getLabelSpansInDarkTheme(): List<LabelSpan>? = labelSpansInDarkTheme

    /**
     * Dark mode is evaluated on each call, so the same object can answer differently as the device
     * configuration changes.
     */
    override fun isBold(context: Context): Boolean =
        if (theme.resolvedTheme.isDarkMode(context)) {
            boldInDarkTheme
        } else {
            bold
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
