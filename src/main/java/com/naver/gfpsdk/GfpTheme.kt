/*
 * Declares a theme contract that resolves to a ResolvedTheme, with parsing handed to
 * ResolvedTheme.parse and an extension that decides dark mode for each resolved value.
 */
package com.naver.gfpsdk

import ads.annotation.ExperimentalApi
import android.content.Context
import android.content.res.Configuration

interface GfpTheme {
    val key: String

    val resolvedTheme: ResolvedTheme

    companion object {
        @ExperimentalApi
        @JvmStatic
        fun parse(keyString: String?): GfpTheme? = ResolvedTheme.parse(keyString)
    }
}

fun ResolvedTheme.isDarkMode(context: Context): Boolean {
    return when (this) {
        ResolvedTheme.LIGHT -> false
        ResolvedTheme.DARK -> true
        ResolvedTheme.SYSTEM ->
            context.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
