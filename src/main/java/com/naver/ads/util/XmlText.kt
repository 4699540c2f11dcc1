package com.naver.ads.util

/** Text read from XML: trimmed, and null when nothing is left. */
object XmlText {
    @JvmStatic
    fun trimmedOrNull(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
