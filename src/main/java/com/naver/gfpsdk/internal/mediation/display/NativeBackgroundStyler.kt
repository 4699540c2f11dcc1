package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeSimpleBackgroundStyle
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.internal.Style.Companion.resolveForResult
import com.naver.gfpsdk.internal.StyleRecord
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeAdResolveResult

/**
 * Template background styling manager responsible for dark mode detection, style resolution, caching, and padding management.
 */
internal class NativeBackgroundStyler(
    private val source: NativeData.Extension?,
    private val theme: GfpTheme,
    private val resolveResult: NativeAdResolveResult,
    private val defaultStyle: GfpNativeSimpleBackgroundStyle? = null,
    private val darkModeStyle: GfpNativeSimpleBackgroundStyle? = null
) {
    companion object {
        const val DEFAULT_CORNER_RADIUS = 8f
    }

    // Cache
    private var cachedStyle: StyleRecord? = null
    private var cachedDarkMode: Boolean? = null

    // Dynamically calculated padding values (cached)
    private var cachedExtendedBottomHeight: Float? = null
    private var cachedTopPaddingPx: Int? = null
    private var cachedCornerPaddingPx: Int? = null

    /**
     * Resolves and returns the appropriate background style based on current dark mode state.
     * Checks the source extension first, then the dark mode-specific background styles.
     */
    fun resolveBackground(context: Context): StyleRecord? {
        // Dark mode is re-read on every call because the system theme can change between calls.
        // The cache below is keyed by it.
        val isDarkMode = theme.resolvedTheme.isDarkMode(context)

        // Return source background if available
        source?.style?.let { style ->
            return style.resolveForResult(context, theme, resolveResult)
        }

        // Reuse cache if dark mode hasn't changed
        if (cachedDarkMode != isDarkMode || cachedStyle == null) {
            val selectedStyle = selectStyle(isDarkMode)
            cachedStyle = selectedStyle?.toStyleRecord()
            cachedDarkMode = isDarkMode
        }

        return cachedStyle
    }

    /**
     * Selects the appropriate background style based on dark mode.
     */
    private fun selectStyle(isDarkMode: Boolean): GfpNativeSimpleBackgroundStyle? {
        return when {
            // In dark mode without a darkModeStyle, the defaultStyle is used.
            isDarkMode && darkModeStyle != null -> darkModeStyle
            else -> defaultStyle
        }
    }

    /**
     * Returns the total padding for template native ads dynamically.
     *
     * - Reserves top space based on extendedBottomBackgroundHeight regardless of cornerPadding
     * - Adds corner padding when actually applying round corners
     * - Converts values to pixels and caches them (including corner padding)
     *
     * @param context Context for dp conversion
     * @param applyCornerPadding Whether to apply corner padding
     * @return Total padding in pixels (top + optional corner)
     */
    fun getTotalPadding(context: Context, applyCornerPadding: Boolean): Int {
        val isDarkMode = theme.resolvedTheme.isDarkMode(context)
        // Reserve top space based on extendedBottomBackgroundHeight (always apply)
        val heightDp = getExtendedBottomHeight(isDarkMode)
        // Pixels are recomputed only when the dp height changes, for example when switching to a
        // style with a different height.
        if (cachedExtendedBottomHeight != heightDp || cachedTopPaddingPx == null) {
            cachedExtendedBottomHeight = heightDp
            cachedTopPaddingPx = DeviceUtils.dpToPx(context, heightDp)
        }
        val topPaddingPx = cachedTopPaddingPx ?: 0

        // Corner padding is a separate concept
        val cornerPaddingPx = if (applyCornerPadding) {
            // Corner padding is computed once from the constant radius and is kept across reset.
            cachedCornerPaddingPx
                ?: DeviceUtils.dpToPx(context, DEFAULT_CORNER_RADIUS).also {
                    cachedCornerPaddingPx = it
                }
        } else {
            0
        }

        // At density 2.0, a 12dp height and the 8dp radius give 24 + 16 = 40 px.
        return topPaddingPx + cornerPaddingPx
    }

    /**
     * Returns the extended bottom background height in dp for current theme.
     */
    private fun getExtendedBottomHeight(isDarkMode: Boolean): Float {
        // The dark height is used only when it is positive. A dark height of 0 with a default
        // height of 12 gives 12dp even in dark mode.
        return if (isDarkMode && darkModeStyle != null && darkModeStyle.extendedBottomBackgroundHeight > 0) {
            darkModeStyle.extendedBottomBackgroundHeight
        } else {
            defaultStyle?.extendedBottomBackgroundHeight ?: 0f
        }
    }

    /**
     * Clears cached background style and top padding.
     */
    fun reset() {
        // cachedCornerPaddingPx is left as is because it depends only on DEFAULT_CORNER_RADIUS.
        cachedStyle = null
        cachedDarkMode = null
        cachedExtendedBottomHeight = null
        cachedTopPaddingPx = null
    }
}
