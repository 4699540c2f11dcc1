package com.naver.ads.ui

import android.graphics.Canvas
import android.graphics.Path
import android.view.View

/**
 * A custom view overlay that applies a clipping path to the view's drawing operations.
 *
 * This class allows you to clip the drawing region of a view using a [Path].
 * It intercepts drawing operations and constrains them to the specified clip path.
 *
 * Usage:
 * - Call [setPath] to define the shape used for clipping.
 * - Call [drawBefore] and [drawAfter] in your view's drawing methods to apply clipping.
 */
internal class ClipViewDecorator(
    view: View,
    private val superDrawDispatcher: CanvasDrawer,
    private val superDispatchDrawDispatcher: CanvasDrawListener
) : ViewOverlay(view) {

    /**
     * The path used to clip the drawing region.
     */
    private val clipPath = Path()

    /**
     * This wraps the dispatchDraw callback (children), while drawAfter wraps the draw callback.
     * Both share the same clip.
     */
    override fun drawBefore(canvas: Canvas) {
        drawClipped(canvas) {
            superDispatchDrawDispatcher.draw(it)
        }
    }

    override fun drawAfter(canvas: Canvas) {
        drawClipped(canvas) {
            superDrawDispatcher.draw(it)
        }
    }


    /**
     * Runs [block] with the canvas clipped to the shape defined by [clipPath].
     */
    private fun drawClipped(canvas: Canvas, block: (Canvas) -> Unit) {
        // Restoring to the returned count removes the clip even if block leaves its own saves
        // unbalanced.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        block(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * Sets the clipping path to be used when drawing.
     *
     * Should be called before drawing. Typically used to set a rounded rectangle
     * or a custom shape.
     */
    fun setPath(path: Path) {
        // The path is copied. Until this is called the clip path is empty, and clipping to it
        // leaves no drawable area.
        clipPath.set(path)
    }
}
