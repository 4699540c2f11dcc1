/*
 * Describes a companion ad slot by its container, size and rendering type, plus a tag used to find
 * the rendered ad view; click listeners are kept in the order they were added.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import com.naver.ads.video.player.CompanionAdSlot

internal data class CompanionAdSlotImpl(
    override val width: Int,
    override val height: Int,
    override val container: ViewGroup,
    override val renderingType: CompanionAdSlot.RenderingType,
    val tag: Any
) : CompanionAdSlot {

    private val clickListeners = mutableListOf<CompanionAdSlot.ClickListener>()

    /**
     * The slot counts as filled only if a view with the tag exists, its parent is a View, and that
     * parent is VISIBLE.
     */
    override fun isFilled(): Boolean {
        return (container.findViewWithTag<View>(tag)?.parent as? View)
            ?.takeIf { it.visibility == View.VISIBLE } != null
    }

    override fun addClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.add(listener)
    }

    override fun removeClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.remove(listener)
    }

    fun getClickListeners(): List<CompanionAdSlot.ClickListener> = clickListeners
}
