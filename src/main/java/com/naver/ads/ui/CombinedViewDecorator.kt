/*
 * Routes each view hook and setter to one of two inner decorators on the same view: sizing and
 * aspect-ratio calls go to AspectRatioViewDecorator, while drawing, bounds, border and corner
 * calls go to RoundCornerViewDecorator. The measure dispatcher reaches only the aspect-ratio side
 * and both draw dispatchers only the rounded-corner side, so each super call comes from one place.
 */
package com.naver.ads.ui

import com.naver.ads.ui.AspectRatioDecorator.AspectRatioListener
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import android.graphics.Canvas
import android.view.View

/**
 * Combines aspect ratio adjustments and rounded corner decorations.
 * Delegates view overlay operations to specialized decorators.
 */
internal class CombinedViewDecorator(
    view: View,
    superOnMeasureDispatcher: SizeChangeListener,
    superDrawDispatcher: CanvasDrawer,
    superDispatchDrawDispatcher: CanvasDrawListener
) : ViewOverlay(view), DecoratedView {

    /** Handles aspect ratio adjustments */
    private val aspectRatioDecorator = AspectRatioViewDecorator(
        view = view,
        superOnMeasureDispatcher = superOnMeasureDispatcher
    )

    /** Manages rounded corners decorations */
    private val roundCornerDecorator = RoundCornerViewDecorator(
        view = view,
        superDrawDispatcher = superDrawDispatcher,
        superDispatchDrawDispatcher = superDispatchDrawDispatcher
    )

    /**
     * Draws the clipped children first and then the border stroke, so the border lands on top of
     * them.
     */
    override fun drawBefore(canvas: Canvas) {
        roundCornerDecorator.drawBefore(canvas)
    }

    override fun drawAfter(canvas: Canvas) {
        roundCornerDecorator.drawAfter(canvas)
    }

    /**
     * The inner decorator forwards to the super measure first and may call it again with EXACTLY
     * specs.
     */
    override fun onSizeChanged(width: Int, height: Int) {
        aspectRatioDecorator.onSizeChanged(width, height)
    }

    /**
     * Bounds rebuild the clip and border paths from the laid-out width and height.
     */
    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {
        roundCornerDecorator.onBoundsChanged(left, top, right, bottom)
    }

    override fun setAspectRatio(ratio: Float) {
        aspectRatioDecorator.setAspectRatio(ratio)
    }

    override fun setAspectRatioListener(listener: AspectRatioListener?) {
        aspectRatioDecorator.setAspectRatioListener(listener)
    }

    override fun setBorderColor(color: Int) {
        roundCornerDecorator.setBorderColor(color)
    }

    /**
     * Any positive width also turns on clipping, even when all radii are zero.
     */
    override fun setBorderWidth(width: Float) {
        roundCornerDecorator.setBorderWidth(width)
    }

    override fun setCornerRadius(radius: Float) {
        roundCornerDecorator.setCornerRadius(radius)
    }

    override fun setResizeMode(resizeMode: ResizeMode) {
        aspectRatioDecorator.setResizeMode(resizeMode)
    }

    override fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        roundCornerDecorator.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)
    }
}
