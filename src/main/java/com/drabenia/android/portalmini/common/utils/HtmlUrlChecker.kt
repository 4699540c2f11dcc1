/*
 * Decides whether a URL names an HTML page from its file extension alone, ignoring case and
 * returning false for null.
 */
package com.drabenia.android.portalmini.common.utils

import android.annotation.SuppressLint
import org.koin.core.component.KoinComponent
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object HtmlUrlChecker : KoinComponent {
    const val TEXT_HTML = "text/html"

    fun isHtmlFile(url: String?): Boolean {
        // 확장자로 확인
        val lowercaseUrl = url?.lowercase(Locale.getDefault())
        // Only the end of the whole string is checked, so "a.html?x=1" or "a.html#top" gives
        // false.
        return lowercaseUrl?.endsWith(".html") == true || lowercaseUrl?.endsWith(".htm") == true
    }
}
