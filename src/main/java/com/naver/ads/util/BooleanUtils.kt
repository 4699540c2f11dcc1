package com.naver.ads.util

/** Booleans written the way ad servers read them. */
object BooleanUtils {

    /** "1" or "0", the form of boolean VAST macros such as [LIMITADTRACKING]. */
    @JvmStatic
    fun toMacroValue(value: Boolean): String = if (value) "1" else "0"
}
