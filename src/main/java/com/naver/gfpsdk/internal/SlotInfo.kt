package com.naver.gfpsdk.internal

import android.content.Context
import android.graphics.Rect
import com.naver.ads.util.DeviceUtils

/**
 * The slot types of a slots ad (`adStyle.slots.type` of the ad response): how its slot ads are laid
 * out, which slot lists are valid and which slots are shown.
 */
internal enum class SlotInfo(
    val mediaLayout: MediaLayout,
    val validator: (List<Ad>) -> Boolean,
    val adsProvider: (List<Ad>) -> List<Ad>,
) {
    /** One row of cards that scrolls sideways. */
    SLIDE_HORIZONTAL_1(CustomLayout(Orientation.HORIZONTAL, 8f, 0f, 1), AlwaysTrueFilter, IdentityFilter),

    /** One line of slides, each shown in two parts one above the other. */
    SLIDE_HORIZONTAL_ONE_LINE(CustomLayout(Orientation.HORIZONTAL_LINE, 8f, 0f, 1), AlwaysTrueFilter, IdentityFilter),

    /** Two slots a page, paged sideways with an indicator; needs at least four slots, shows four. */
    COLLECTION_2(AdIndicatorStyle(8f, 8f, 2, true), AtLeastFourPredicate, TakeFirstFourTransform);

    val orientation: Orientation
        get() = mediaLayout.orientation

    /** The gap in px between two rows of slots. */
    fun getSlotSize(context: Context): Int = DeviceUtils.dpToPx(context, mediaLayout.heightRatio)

    /** The gap in px between two slots of a row. */
    fun getSlotGap(context: Context): Int = DeviceUtils.dpToPx(context, mediaLayout.widthRatio)

    companion object {
        /** The slot type named [type], or null when there is none of that name. */
        @JvmStatic
        fun parse(type: String?): SlotInfo? = values().firstOrNull { it.name.equals(type, ignoreCase = true) }

        /**
         * The slot type of an ad of the style [styleId] whose slots are of [type]; null when the type
         * is not supported. Every style lays out one slot type the same way.
         */
        @JvmStatic
        fun create(type: String, @Suppress("UNUSED_PARAMETER") styleId: String?): SlotInfo? = parse(type)

        /** The rich-media padding in dp used before any options set one. */
        @JvmStatic
        fun defaultPadding(): Rect = Rect(0, 0, 0, 0)
    }
}
