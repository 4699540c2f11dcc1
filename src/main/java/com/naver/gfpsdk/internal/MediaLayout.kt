/*
 * Describes a media arrangement by its orientation, non-negative width and height ratios, an item
 * count of at least one, and a fixed flag. Subclasses may override span size, exclusion and
 * padding removal, and callers should query exclusion through shouldExclude. RemovePadding builds
 * a new padding Rect with the chosen sides set to zero.
 */
package com.naver.gfpsdk.internal

import android.graphics.Rect
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

internal abstract class MediaLayout(
    val orientation: Orientation,
    @FloatRange(from = 0.0) val widthRatio: Float,
    @FloatRange(from = 0.0) val heightRatio: Float,
    @IntRange(from = 1) val count: Int,
    val fixed: Boolean,
) {
    open var started: Boolean = false

    open var expanded: Boolean = false

    /**
     * Each position spans one cell unless a subclass overrides this.
     */
    open fun getSpanSize(position: Int): Int {
        return 1
    }

    // Fixed layouts never exclude a position.
    fun shouldExclude(position: Int): Boolean {
        return if (!fixed) isExcluded(position) else false
    }

    /**
     * Subclasses override this to drop a position; by default every position is kept.
     */
    internal open fun isExcluded(position: Int): Boolean {
        return false
    }

    open val removePadding = RemovePadding.NONE

    data class RemovePadding(
        val left: Boolean = false,
        val top: Boolean = false,
        val right: Boolean = false,
        val bottom: Boolean = false,
    ) {
        // A side marked for removal gets no inset.
        fun resolveInset(remove: Boolean, inset: Int): Int {
            return if (remove) 0 else inset
        }

        /**
         * Builds a new Rect and only reads the option, so HORIZONTAL applied to (8, 4, 8, 4)
         * yields (0, 4, 0, 4).
         */
        fun apply(richMediaPaddingInOption: Rect): Rect {
            return Rect().apply {
                this.left = resolveInset(this@RemovePadding.left, richMediaPaddingInOption.left)
                this.top = resolveInset(this@RemovePadding.top, richMediaPaddingInOption.top)
                this.right = resolveInset(this@RemovePadding.right, richMediaPaddingInOption.right)
                this.bottom = resolveInset(this@RemovePadding.bottom, richMediaPaddingInOption.bottom)
            }
        }

        companion object {
            val NONE = RemovePadding()
            val HORIZONTAL = RemovePadding(left = true, right = true)
        }
    }
}
