/*
 * Wraps an ImageView so that measuring, drawing, borders, corner radii and aspect ratio all go
 * through one CombinedViewDecorator. The constructor loads the styled attributes into the
 * decorator, and the measure, draw and size callbacks are forwarded to it. The public setters only
 * relay their values. Because the decorator holds lambdas to the ImageView superclass onMeasure,
 * draw and dispatchDraw, the image's normal measuring and drawing happen only through the
 * decorator.
 */
package com.naver.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.ads.ui.AspectRatioDecorator.AspectRatioListener
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import views.ViewResourceIds

/**
 * A [ImageView] subclass that allows customization of its border color, border width, corner radius,
 * and aspect ratio through external APIs.
 */
internal open class NasImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr), DecoratedView {

  /**
   * Built on first access in the init block below. The lambdas are the only path to the ImageView
   * superclass measure and draw methods, since the overrides below do not call super.
   */
  private val nasViewDecorator by lazy {
    CombinedViewDecorator(
      view = this,
      superOnMeasureDispatcher = { widthMeasureSpec, heightMeasureSpec -> super.onMeasure(widthMeasureSpec, heightMeasureSpec) },
      superDrawDispatcher = { canvas -> super.draw(canvas) },
      superDispatchDrawDispatcher = { canvas -> super.dispatchDraw(canvas) }
    )
  }

  init {
    context.obtainStyledAttributes(attrs, ViewResourceIds.StyleableIds.NasImageView).apply {
      // An unrecognised integer makes fromValue return null, so the mode falls back to FIT. A
      // missing attribute also gives FIT through the FIT.value default.
      nasViewDecorator.setResizeMode(ResizeMode.fromValue(getInt(ViewResourceIds.StyleableIds.NasImageView_resizeMode, ResizeMode.FIT.value)) ?: ResizeMode.FIT)
      nasViewDecorator.setAspectRatio(getFloat(ViewResourceIds.StyleableIds.NasImageView_aspectRatio, -1f))

      // Set each corner radius specifically. If not specified, use the general cornerRadius.
      val defaultRadius = getDimension(ViewResourceIds.StyleableIds.NasImageView_cornerRadius, 0f)
      // Each corner falls back to cornerRadius. For example, cornerRadius 6px with
      // cornerRadiusBottomLeft 0 gives 6, 6, 6, 0.
      val topLeft = getDimension(ViewResourceIds.StyleableIds.NasImageView_cornerRadiusTopLeft, defaultRadius)
      val topRight = getDimension(ViewResourceIds.StyleableIds.NasImageView_cornerRadiusTopRight, defaultRadius)
      val bottomRight = getDimension(ViewResourceIds.StyleableIds.NasImageView_cornerRadiusBottomRight, defaultRadius)
      val bottomLeft = getDimension(ViewResourceIds.StyleableIds.NasImageView_cornerRadiusBottomLeft, defaultRadius)
      nasViewDecorator.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)
      nasViewDecorator.setBorderColor(getColor(ViewResourceIds.StyleableIds.NasImageView_borderColor, Color.TRANSPARENT))
      // Without these attributes the border is transparent and 0 wide.
      nasViewDecorator.setBorderWidth(getDimension(ViewResourceIds.StyleableIds.NasImageView_borderWidth, 0f))

      // Every attribute has been read by this point; the TypedArray must not be used after it is
      // recycled.
      recycle()
    }
  }

  override fun dispatchDraw(canvas: Canvas) = nasViewDecorator.drawBefore(canvas)

  /**
   * super.draw is reached only through the decorator's draw lambda, which is why the missing-super
   * lint is suppressed.
   */
  @SuppressLint("MissingSuperCall")
  override fun draw(canvas: Canvas) = nasViewDecorator.drawAfter(canvas)

  override fun onMeasure(measuredWidth: Int, measuredHeight: Int) {
    return nasViewDecorator.onSizeChanged(
      measuredWidth,
      measuredHeight
    )
  }

  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldWidth, oldHeight)

    // Called after the superclass so the decorator gets the new size as bounds from 0, 0; a
    // 120x120 image gives 0, 0, 120, 120.
    nasViewDecorator.onBoundsChanged(0, 0, width, height)
  }

  final override fun setCornerRadius(cornerRadius: Float) {
    nasViewDecorator.setCornerRadius(cornerRadius)
  }

  /**
   * This is the only setter that subclasses may still override; the single-radius form is final.
   */
  override fun setCornerRadius(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
  ) {
    nasViewDecorator.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)
  }

  final override fun setBorderColor(color: Int) {
    nasViewDecorator.setBorderColor(color)
  }

  final override fun setBorderWidth(width: Float) {
    nasViewDecorator.setBorderWidth(width)
  }

  final override fun setAspectRatio(aspectRatio: Float) {
    nasViewDecorator.setAspectRatio(aspectRatio)
  }

  final override fun setResizeMode(resizeMode: ResizeMode) {
    nasViewDecorator.setResizeMode(resizeMode)
  }

  final override fun setAspectRatioListener(listener: AspectRatioListener?) {
    nasViewDecorator.setAspectRatioListener(listener)
  }
}
