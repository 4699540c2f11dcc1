/*
 * Resolves an ad background color from style info: the default hex color, replaced by the dark
 * style's color when the theme resolves to dark mode. Any exception from parsing inside
 * runCatching yields null instead of throwing, and missing style info also yields null.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.ads.util.ColorUtils.parseHexColor
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.isDarkMode

class ThemedAdStyleOption(
    val theme: GfpTheme?,
    val styleInfo: Style?,
) : AdStyleOption {

    override fun getBackgroundColor(context: Context): Int? {
        return runCatching {
            var backgroundColor = styleInfo?.default?.bgColor?.let {
                it.parseHexColor()
            }

            // In dark mode the dark style's color replaces the default one, if present
            if (theme?.resolvedTheme?.isDarkMode(context) == true) {
                styleInfo?.dark?.bgColor?.let {
                    backgroundColor = it.parseHexColor()
                }
            }

            backgroundColor
        }.getOrNull()
    }
}
