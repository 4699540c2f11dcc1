package com.naver.ads.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import kotlin.math.ceil

/**
 * A view overlay that applies per-corner rounded rectangle clipping and optional outer border stroke to a view.
 *
 * This overlay controls two main behaviors:
 * 1. Per-corner rounded clipping via top-left, top-right, bottom-right, and bottom-left radius values.
 * 2. Drawing a stroke on the outline of that clipped region.
 *
 * The decorator ensures that corner radii are correctly converted to a [Path] that can be used with [Canvas.clipPath].
 * It also handles view size changes and updates the clipping geometry accordingly.
 *
 * Typical usage:
 * - Set corner radii using [setCornerRadius].
 * - Set border width and color using [setBorderWidth] and [setBorderColor].
 */
internal class RoundCornerViewDecorator(
    view: View,
    private val superDrawDispatcher: CanvasDrawer,
    private val superDispatchDrawDispatcher: CanvasDrawListener
) : ViewOverlay(view), RoundCornerDecorator {

    /**
     * Top-left corner radius.
     */
    private var topLeftRadius: Float = 0f
    /**
     * Top-right corner radius.
     */
    private var topRightRadius: Float = 0f
    /**
     * Bottom-right corner radius.
     */
    private var bottomRightRadius: Float = 0f
    /**
     * Bottom-left corner radius.
     */
    private var bottomLeftRadius: Float = 0f

    /**
     * A BorderViewDecorator exists only while borderWidth is above zero. The color is kept here so
     * a new decorator starts with it.
     */
    private var borderColor: Int = Color.TRANSPARENT
    private var borderWidth: Float = 0f

    private val clipRegion: Path = Path()
    private val borderRegion: Path = Path()

    /**
     * While these are null, drawing falls straight through to the super dispatchers.
     */
    private var clipDecorator: ClipViewDecorator? = null
    private var borderDecorator: BorderViewDecorator? = null

    /**
     * The order TL, TR, BR, BL matches the corner order Path.addRoundRect expects in its radii
     * array.
     */
    private fun getCornerRadii(): List<Float> {
        return listOf(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
    }

    private fun updateBorder(): Boolean {
        return if (borderWidth > 0) {
            // An existing decorator is updated in place; otherwise one is created with the current
            // width and color.
            borderDecorator?.apply {
                setBorderWidth(borderWidth)
                setBorderColor(borderColor)
            } ?: BorderViewDecorator(view, borderWidth, borderColor).also {
                borderDecorator = it
            }
            true
        } else {
            // With zero or negative width, the decorator is dropped and a color change alone draws
            // nothing.
            borderDecorator = null
            false
        }
    }

    private fun updateClip(): Boolean {
        val hasRadius = getCornerRadii().any { it > 0f }
        // A border without radii still enables clipping. setWillNotDraw(false) makes the view run
        // its draw pass.
        return if (hasRadius || borderWidth > 0f) {
            view.setWillNotDraw(false)
            clipDecorator = clipDecorator ?: ClipViewDecorator(
                view,
                superDrawDispatcher,
                superDispatchDrawDispatcher
            )
            true
        } else {
            clipDecorator = null
            false
        }
    }

    override fun drawBefore(canvas: Canvas) {
        // The border is drawn after the children, so it sits on top of them.
        clipDecorator?.drawBefore(canvas) ?: superDispatchDrawDispatcher.draw(canvas)
        borderDecorator?.drawBefore(canvas)
    }

    override fun drawAfter(canvas: Canvas) {
        clipDecorator?.drawAfter(canvas) ?: superDrawDispatcher.draw(canvas)
    }

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {
        updatePaths(right - left, bottom - top)
    }

    private fun updatePaths(width: Int, height: Int) {
        // Clip radii grow by half the stroke, rounded up. For example, border 3 and radius 10 give
        // a clip radius of 12, covering the stroke's outer curve at about 11.5.
        val radiusOffset = ceil(borderWidth / 2f)
        // Clip path based on corner radius with stroke width compensation
        val clipBound = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Each corner takes an x and a y radius, giving eight values. A zero radius stays a square
        // corner.
        val clipRadii = getCornerRadii().flatMap { radius ->
            listOf(
                if (radius > 0f) radius + radiusOffset else 0f,
                if (radius > 0f) radius + radiusOffset else 0f
            )
        }.toFloatArray()
        // Reset first so the new shape replaces the old one instead of being added to it.
        clipRegion.reset()
        clipRegion.addRoundRect(clipBound, clipRadii, Path.Direction.CW)
        clipDecorator?.setPath(clipRegion)


        // Stroke path inset to fit inside clip
        val strokeInset = borderWidth / 2f
        // The rect is inset by half the stroke so its outer edge meets the view bounds. For
        // example, width 100 with border 4 gives 2..98.
        val borderBound = RectF(
            strokeInset,
            strokeInset,
            width.toFloat() - strokeInset,
            height.toFloat() - strokeInset
        )
        val borderRadii = getCornerRadii().flatMap { radius ->
            listOf(radius, radius) // no inset offset for stroke path
        }.toFloatArray()
        borderRegion.reset()
        borderRegion.addRoundRect(borderBound, borderRadii, Path.Direction.CW)
        borderDecorator?.setPath(borderRegion)
    }

    /**
     * Sets the color of the border stroke.
     *
     * @param color Stroke color to apply.
     */
    override fun setBorderColor(color: Int) {
        if (borderColor != color) {
            borderColor = color
            if (updateBorder()) {
                // Paths are rebuilt from the measured size, which is zero before the first
                // measure.
                updatePaths(view.measuredWidth, view.measuredHeight)
            }
            view.invalidate()
        }
    }

    /**
     * Sets the width of the border stroke in pixels.
     *
     * @param width Stroke width to apply.
     */
    override fun setBorderWidth(width: Float) {
        if (borderWidth == width) return
        borderWidth = width
        val clipping = updateClip()
        if (updateBorder() || clipping) {
            updatePaths(view.measuredWidth, view.measuredHeight)
        }
        view.invalidate()
    }

    /**
     * Set a uniform [radius] to all four corners
     */
    override fun setCornerRadius(radius: Float) {
        setCornerRadius(radius, radius, radius, radius)
    }

    /**
     * Set a separate radius for each corner
     */
    override fun setCornerRadius(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        // Identical radii return early with no path rebuild or invalidate.
        if (getCornerRadii() == listOf(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft
            )
        ) return

        topLeftRadius = topLeft
        topRightRadius = topRight
        bottomRightRadius = bottomRight
        bottomLeftRadius = bottomLeft
        // Paths are rebuilt only while clipping is active. With all radii zero and no border, no
        // clip decorator exists.
        if (updateClip()) {
            updatePaths(view.measuredWidth, view.measuredHeight)
        }
        view.invalidate()
    }
}
