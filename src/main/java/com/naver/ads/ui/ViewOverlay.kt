package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View

/**
 * Base class for custom drawing attached to a single [View], with drawing hooks and callbacks
 * for size and bounds changes.
 */
abstract class ViewOverlay(protected val view: View) {

    /**
     * Every hook defaults to a no-op, so a subclass overrides only the ones it needs.
     */
    open fun drawBefore(canvas: Canvas) = Unit

    open fun drawAfter(canvas: Canvas) = Unit

    open fun onSizeChanged(width: Int, height: Int) = Unit

    /**
     * Takes edges, not a size: width is right minus left and height is bottom minus top.
     */
    open fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) = Unit

    fun interface CanvasDrawer {
        fun draw(canvas: Canvas)
    }

    fun interface CanvasDrawListener {
        fun draw(canvas: Canvas)
    }

    fun interface SizeChangeListener {
        fun onSizeChanged(width: Int, height: Int)
    }
}
