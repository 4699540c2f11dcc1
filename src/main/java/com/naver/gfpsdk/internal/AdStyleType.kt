package com.naver.gfpsdk.internal

/**
 * The style of an ad as the ad response's `adStyle.type` names it. A missing or unknown type is
 * UNKNOWN, which no renderer accepts.
 */
enum class AdStyleType {
    BANNER_IMAGE,
    BANNER_NATIVE,
    FEED_NATIVE,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parse(type: String?): AdStyleType =
            values().firstOrNull { it != UNKNOWN && it.name.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
