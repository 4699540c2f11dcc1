package com.naver.gfpsdk

import android.graphics.Rect
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import kotlin.math.abs

/**
 * # Definitions
 *
 * - `ExpandableAdEvent`: An event that occurs when the size of a Video Ad changes.
 */
interface ExpandableAdEvent {

    /**
     * 1. Explanation
     * - Indicates the width and height ratio of the Video
     * - If it doesn't exist in below, return `UNKNOWN`
     * > Ratio   | Float Value |
     * > --- | --- |
     * > RATIO_16_9 |  1.77777 |
     * > RATIO_9_16  | 0.5625 |
     * > RATIO_1_1  | 1 |
     * > RATIO_UNKNOWN | -1 |
     */
    val ratio: Ratio

    /**
     * 1. Explanation
     * - Indicates the width of the Video
     */
    val width: Int

    /**
     * 1. Explanation
     * - Indicates the height of the Video
     */
    val height: Int

    /**
     * 1. Explanation
     * - Indicates position and width and height of the Video before the changes
     */
    val oldRect: Rect

    /**
     * 1. Explanation
     * - Indicates position and width and height of the Video after the changes
     */
    val newRect: Rect

    /**
     * 1. Explanation
     * - Indicates the type of the `ExpandableAdEvent`. See `ExpandableAdEvent.Type` for details.
     */
    val type: Type

    interface ExpandableAdEventListener {
        fun onExpandableAdEvent(event: ExpandableAdEvent)
    }

    /**
     * - `UNKNOWN` : When the ratio of `width : height` is not 16:9, 9:16 and 1:1
     */
    enum class Ratio(val value: Float) {
        /**
         * Each tolerance window (0.1 either side) is disjoint from the others, so declaration
         * order never decides a match. RATIO_UNKNOWN's -1 is never within 0.1 of a positive
         * width/height ratio, so it is only reached as the fallback.
         */
        RATIO_16_9(16f / 9), RATIO_9_16(9f / 16), RATIO_1_1(1f), RATIO_UNKNOWN(-1f);

        companion object {
            private const val TOLERANCE = 0.1f

            @JvmStatic
            fun fromVast(vast: ResolvedVast, default: Ratio = RATIO_16_9): Ratio {
                // Uses only the first media file of the first linear creative; non-linear
                // creatives are skipped. With no media file at all, `default` is returned.
                return vast.resolvedAds
                    .flatMap { it.creatives }
                    .filter { it is ResolvedLinear }
                    .flatMap { (it as ResolvedLinear).mediaFiles }
                    // Not accurate: Multiple video sizes may be defined in a VAST document.
                    .firstOrNull()
                    ?.run {
                        // A zero height gives Infinity, or NaN for 0/0. Neither matches any ratio,
                        // so the result falls back to `default`. Example: 1280/720 = 1.778 gives
                        // RATIO_16_9, and 1200/720 = 1.667 gives `default`.
                        fromRatio(width.toFloat() / height)
                    }
                    ?.takeUnless { it == RATIO_UNKNOWN }
                    ?: default
            }

            fun fromRatio(ratio: Float): Ratio {
                val target = values().firstOrNull {
                    abs(it.value - ratio) < TOLERANCE
                }
                return target ?: RATIO_UNKNOWN
            }

            fun of(ratio: Float?): Ratio {
                // A null ratio returns RATIO_UNKNOWN without calling fromRatio.
                return fromRatio(ratio ?: return RATIO_UNKNOWN)
            }
        }
    }

    enum class Type {
        EXPAND_STARTED,
        EXPAND_ENDED,
        COLLAPSE_STARTED,
        COLLAPSE_ENDED,
        SIZE_CHANGED;
    }

    companion object {
        fun create(
            type: Type,
            ratio: Ratio,
            width: Int,
            height: Int,
            oldRect: Rect,
            newRect: Rect
        ): ExpandableAdEvent {
            // The given Rects are stored as passed, so later changes to them show through this
            // event.
            return object : ExpandableAdEvent {
                override val ratio: Ratio = ratio
                override val width: Int = width
                override val height: Int = height
                override val oldRect: Rect = oldRect
                override val newRect: Rect = newRect
                override val type: Type = type
            }
        }
    }
}
