package com.naver.ads.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/**
 * A decorator that draws a border around a View.
 *
 * This class is used internally to render border effects on a target view.
 * It can be used as part of a framework to add visual customization, such as
 * rounded corners or stroke styles, to any View. Intended for internal usage only.
 *
 * Uses a [Path] to define the shape of the border and a [Paint] to style the stroke.
 * The border path should be updated when the view layout changes.
 *
 * @property borderWidth Width of the border stroke in pixels
 * @property borderColor Color of the border (default is transparent)
 */
internal class BorderViewDecorator @JvmOverloads constructor(
    view: View,
    borderWidth: Float,
    borderColor: Int = Color.TRANSPARENT
) : ViewOverlay(view) {

    /**
     * Paint instance used for drawing the border stroke.
     * Configured for anti-aliased stroke with round joins and caps.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // A stroke is centered on the path, so half the width falls outside it.
        // RoundCornerViewDecorator insets the path by half the width to keep the stroke inside the
        // view.
        this.strokeWidth = borderWidth
        this.style = Paint.Style.STROKE
        // Round joins and caps keep the outline smooth where path segments meet.
        this.strokeJoin = Paint.Join.ROUND
        this.strokeCap = Paint.Cap.ROUND
        this.color = borderColor
    }

    /**
     * Path representing the shape to be outlined as the border.
     */
    private val borderPath = Path()

    /**
     * Draws the border path.
     * Only draws if [borderPath] is not empty.
     *
     * @param canvas The canvas to draw on
     */
    override fun drawBefore(canvas: Canvas) {
        // Nothing is drawn until a non-empty path has been set.
        if (!borderPath.isEmpty) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }

    /**
     * Sets the border path to be drawn.
     * This should reflect the desired shape of the border, typically derived
     * from a rounded rectangle or other vector shape.
     *
     * @param path The path to use as the border outline
     */
    fun setPath(path: Path) {
        // Path.set copies the contents, so later edits to the argument have no effect until
        // setPath is called again.
        borderPath.set(path)
    }

    /**
     * Sets the color of the border stroke.
     *
     * @param color New border color as an ARGB integer
     */
    fun setBorderColor(color: Int) {
        // The change shows on the next draw, and the caller is responsible for invalidating.
        borderPaint.color = color
    }

    /**
     * Sets the stroke width of the border.
     *
     * @param width Width in pixels (should be a positive value)
     */
    fun setBorderWidth(width: Float) {
        borderPaint.strokeWidth = width
    }
}
