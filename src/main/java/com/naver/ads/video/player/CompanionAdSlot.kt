package com.naver.ads.video.player

import android.os.SystemClock
import android.view.ViewGroup
import com.naver.ads.internal.video.CompanionAdSlotImpl

/**
 * Slot for companion ads.
 */
interface CompanionAdSlot {

    /**
     * The slot's creation time comes from SystemClock.uptimeMillis(), which stops during deep
     * sleep and does not move when the wall clock is changed.
     */
    companion object Factory {

        /** The size is not specified by the publisher */
        const val UNSPECIFIED_SIZE: Int = -2

        @JvmStatic
        public fun create(
            width: Int,
            height: Int,
            container: ViewGroup,
            renderingType: RenderingType = RenderingType.ALLOW_ONLY_END_CARD,
        ): CompanionAdSlot = CompanionAdSlotImpl(
            width = width,
            height = height,
            container = container,
            renderingType = renderingType,
            tag = SystemClock.uptimeMillis(),
        )
    }
    /**
     * Enum representing the rendering type of the [CompanionAdSlot].
     */
    public enum class RenderingType {
        /**
         * Under ALLOW_ONLY_END_CARD a CONCURRENT companion fails, and under ALLOW_ONLY_CONCURRENT
         * an END_CARD companion fails; see CompanionAdView.renderCompanion.
         */
        ALLOW_ONLY_CONCURRENT, ALLOW_ONLY_END_CARD
    }

    /**
     * Listener interface for handling click events on the CompanionAdSlot.
     */
    interface ClickListener {

        /**
         * Invoked when the companion ad slot is clicked.
         */
        fun onClick()
    }

    /**
     * The width of the [CompanionAdSlot] in pixels.
     *
     * If set to [UNSPECIFIED_SIZE], the width is not specified by the publisher.
     */
    val width: Int

    /**
     * The height of the [CompanionAdSlot] in pixels.
     *
     * If set to [UNSPECIFIED_SIZE]], the height is not specified by the publisher.
     */
    val height: Int

    /**
     * The container in which the [CompanionAdSlot] is displayed.
     */
    val container: ViewGroup

    /**
     * The [RenderingType] of the [CompanionAdSlot].
     */
    val renderingType: RenderingType

    /**
     * Indicates whether the [CompanionAdSlot] is filled.
     *
     * @return `true` if the [CompanionAdSlot] is filled, `false` otherwise.
     */
    fun isFilled(): Boolean

    /**
     * Adds a [ClickListener] to the [CompanionAdSlot].
     * @param listener The [ClickListener] to be added.
     */
    fun addClickListener(listener: ClickListener)

    /**
     * Removes a [ClickListener] from the [CompanionAdSlot].
     * @param listener The [ClickListener] to be removed.
     */
    fun removeClickListener(listener: ClickListener)
}
