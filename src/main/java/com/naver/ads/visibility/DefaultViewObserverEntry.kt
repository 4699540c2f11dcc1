/*
 * Snapshot of how much of a view is on screen, built by ViewObserver.computeEntry and delivered to
 * the visibility callbacks.
 */
package com.naver.ads.visibility

import android.graphics.Rect

public data class DefaultViewObserverEntry(
    val intersectingRect: Rect?,
    val intersectingRatio: Double,
    val intersectingPx: Int,
    val attached: Boolean,
    val isFullyIntersectingCenterHorizontal: Boolean,
    val isFullyIntersectingCenterVertical: Boolean,
    val inBackground: Boolean
) : ViewObserverEntry {
    /**
     * Any visible pixel counts. computeEntry leaves intersectingPx at 0 when the view is detached,
     * hidden, in the background or sized zero.
     */
    val isIntersecting: Boolean get() = intersectingPx > 0

    companion object {
        val EMPTY = DefaultViewObserverEntry(
            intersectingRect = null,
            intersectingRatio = 0.0,
            intersectingPx = 0,
            attached = false,
            isFullyIntersectingCenterHorizontal = false,
            isFullyIntersectingCenterVertical = false,
            inBackground = false
        )
    }
}
