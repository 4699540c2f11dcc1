/*
 * Describes a resolved companion creative: its size, expanded and asset sizes, requirement, alt
 * text and rendering mode, along with the resources and tracking it takes from the interfaces it
 * extends.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.player.VideoTrackingProvider

import ads.vast.VastResources

interface ResolvedCompanion : ResolvedCreative, VastResources, VideoTrackingProvider {
    val adSlotId: String?
    val width: Int
    val height: Int
    val expandedWidth: Int?
    val expandedHeight: Int?
    val required: Required?
    val assetWidth: Int?
    val assetHeight: Int?
    val xmlEncoded: Boolean?
    val altText: String?
    val renderingMode: RenderingMode
    /** Where a click on the companion leads (its CompanionClickThrough). */
    val clickThroughUrlTemplate: String?


    enum class Required {

        ALL,
        ANY,
        NONE;

        companion object {

            @JvmStatic
            fun parse(value: String?): Required? {
                // Matches the constant name ignoring case, so "any" gives ANY; null or unknown
                // text gives null.
                return entries.find { it.name.equals(value, true) }
            }
        }
    }

    enum class RenderingMode {
        DEFAULT,
        END_CARD,
        CONCURRENT;

        companion object {

            @JvmStatic
            fun parse(value: String?): RenderingMode? {
                // The same case-insensitive lookup, e.g. "end_card" gives END_CARD; no match gives
                // null.
                return entries.find { it.name.equals(value, true) }
            }
        }
    }
}
