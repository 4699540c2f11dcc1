/*
 * Label option that carries only a text value. Each plain or dark-theme getter returns its private
 * field as held, and every Context overload returns null whatever context is passed.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.gfpsdk.LabelOption

/**
 * As a data class, its equality, hashCode and copy involve only text, so two instances with the
 * same text compare equal.
 */
internal data class DefaultLabelOption(private val text: String): LabelOption {
    private var bgColor: Int? = null
    private var bgColorInDarkTheme: Int? = null
    private var bold = false
    private var boldInDarkTheme = false
    private var borderColor: Int? = null
    private var borderColorInDarkTheme: Int? = null
    private var highlightedBgColor: Int? = null
    private var highlightedBgColorInDarkTheme: Int? = null
    /**
     * Span lists start as null rather than empty, so getLabelSpans and getLabelSpansInDarkTheme
     * return null, not an empty list.
     */
    private var labelSpans: List<NativeAsset.LabelSpan>? = null
    private var labelSpansInDarkTheme: List<NativeAsset.LabelSpan>? = null
    private var textColor: Int? = null
    private var textColorInDarkTheme: Int? = null

    override fun getBgColor(context: Context): Int? = null

    override fun getBgColor(): Int? = bgColor

    override fun getBgColorInDarkTheme(): Int? = bgColorInDarkTheme

    override fun getBorderColor(context: Context): Int? = null

    override fun getBorderColor(): Int? = borderColor

    override fun getBorderColorInDarkTheme(): Int? = borderColorInDarkTheme

    override fun getHighlightedBgColor(context: Context): Int? = null

    override fun getHighlightedBgColor(): Int? = highlightedBgColor

    override fun getHighlightedBgColorInDarkTheme(): Int? = highlightedBgColorInDarkTheme

    override fun getLabelSpans(context: Context): List<NativeAsset.LabelSpan>? = null

    override fun getLabelSpans(): List<NativeAsset.LabelSpan>? = labelSpans

    override fun getLabelSpansInDarkTheme(): List<NativeAsset.LabelSpan>? = labelSpansInDarkTheme

    override fun getText(): String = text

    override fun getTextColor(context: Context): Int? = null

    override fun getTextColor(): Int? = textColor

    override fun getTextColorInDarkTheme(): Int? = textColorInDarkTheme

    /**
     * Unlike isBold() and isBoldInDarkTheme(), which return a non-null Boolean that starts as
     * false, this variant returns null.
     */
    override fun isBold(context: Context): Boolean? = null

    override fun isBold(): Boolean = bold

    override fun isBoldInDarkTheme(): Boolean = boldInDarkTheme
}
