package com.naver.ads.util

/** Text read from XML: trimmed, and null when nothing is left. */
object a0_2 {
    @JvmStatic
    fun m(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
