package com.naver.gfpsdk

import android.content.Context
import android.content.res.Configuration

fun ResolvedTheme.isDarkMode(context: Context): Boolean {
    return when (this) {
        ResolvedTheme.LIGHT -> false
        ResolvedTheme.DARK -> true
        // Follows the configuration's night flag; a null configuration counts as light.
        ResolvedTheme.SYSTEM ->
            context.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
