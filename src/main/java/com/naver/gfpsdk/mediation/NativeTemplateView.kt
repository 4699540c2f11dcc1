/*
 * Base FrameLayout for native template layouts that keep a fixed aspect ratio. Subclasses supply
 * the base size in dp, the aspect ratio and a pass that measures the children. onMeasure measures
 * normally, corrects the size according to resizeMode when it differs from the ratio by more than
 * TOLERANCE, then hands the final size to measureAllChildrenWithRatio. The remaining members run
 * the DefaultViewHelper conversions, resource lookups, measuring and layout helpers with this view
 * as the context.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.internal.ViewHelper
import kotlin.math.abs

internal abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelper by DefaultViewHelper {

    companion object {
        /**
         * Relative tolerance: a ratioDiff between -0.01 and 0.01, that is a 1% difference, leaves
         * the measured size unchanged.
         */
        const val TOLERANCE = 0.01f
    }

    /**
     * With the default, the measured width is kept and the height is derived from it.
     */
    var resizeMode: ResizeMode = ResizeMode.FIXED_WIDTH

    abstract val baseWidthInDp: Float

    abstract val baseHeightInDp: Float

    /**
     * A value of zero or less turns off ratio correction, and onMeasure then also skips
     * measureAllChildrenWithRatio.
     */
    abstract val aspectRatio: Float

    /**
     * Called at the end of onMeasure with the final measured width and height, in pixels.
     */
    abstract fun measureAllChildrenWithRatio(width: Int, height: Int)

    internal enum class ResizeMode {
        FIT,
        FIXED_WIDTH,
        FIXED_HEIGHT
    }

    open val baseWidthInPixels: Int
        get() = dpToPx(this, baseWidthInDp)

    open val baseHeightInPixels: Int
        get() = dpToPx(this, baseHeightInDp)

    val measuredWidthInDp: Float
        get() = pxToDp(this, measuredWidth.toFloat())

    val measuredHeightInDp: Float
        get() = pxToDp(this, measuredHeight.toFloat())

    /**
     * Lays the view out at (left, top) with its measured size; declared here so the templates can
     * name the arguments.
     */
    override fun setSize(view: View, left: Int, top: Int) = DefaultViewHelper.setSize(view, left, top)

    // The same helpers on this template view itself, as the templates call them.

    fun getColor(resId: Int): Int = getColor(this, resId)

    fun getDimenPixelSize(resId: Int): Int = getDimensionPx(this, resId)

    fun toPixels(dp: Float): Int = toPixels(this, dp)

    fun scaleFloat(value: Float): Float = scaleFloat(this, value)

    /**
     * Same result as Float.toPixels: the unrounded pixel value.
     */
    fun pxFromDp(dp: Float): Float = scaleFloat(this, dp)

    /**
     * Same result as Float.insidePixels.
     */
    fun pxFromDpInt(dp: Float): Int = dpToPx(this, dp)

    /**
     * This dp value in pixels, unrounded.
     */
    @JvmName("toPixelsOf")
    fun Float.toPixels(): Float = scaleFloat(this@NativeTemplateView, this)

    /**
     * Whole pixels for this dp value, the fraction dropped.
     */
    fun Float.insidePixels(): Int = dpToPx(this@NativeTemplateView, this)

    /**
     * The JvmName keeps this extension apart from the member setSize(View, Int, Int), which has
     * the same JVM parameters.
     */
    @JvmName("layoutAt")
    fun View.setSize(left: Int, top: Int) = setSize(this, left, top)

    fun View.layoutView(left: Int, top: Int) = setSize(this, left, top)

    fun View.measureExactly(width: Int, height: Int) = ViewMeasureUtils.measureExactly(this, width, height)

    fun View.measureUnspecified(width: Int, height: Int) = ViewMeasureUtils.measureUnspecified(this, width, height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Returning here also skips measureAllChildrenWithRatio.
        if (aspectRatio <= 0) return

        // calculate size considering aspect ratio

        var width = measuredWidth
        var height = measuredHeight
        // Example: with aspectRatio 2 and a measured size of 300x200, 2 / 1.5 - 1 = 0.33, so the
        // view is too tall; FIT gives 300x150, FIXED_HEIGHT gives 400x200. With a height of 0, the
        // result is -1; with both sides 0 it is NaN, which fails the check and leaves the size
        // unchanged.
        val ratioDiff = aspectRatio / (width.toFloat() / height) - 1
        if (abs(ratioDiff) > TOLERANCE) {
            when (resizeMode) {
                ResizeMode.FIT -> {
                    // shrink to fit inside of bounds
                    if (ratioDiff > 0) {
                        // toInt truncates, so the derived side can fall up to one pixel short.
                        height = (width / aspectRatio).toInt()
                    } else {
                        width = (height * aspectRatio).toInt()
                    }
                }

                ResizeMode.FIXED_WIDTH -> {
                    height = (width / aspectRatio).toInt()
                }

                ResizeMode.FIXED_HEIGHT -> {
                    width = (height * aspectRatio).toInt()
                }
            }
            // Re-measuring with EXACTLY specs fixes the corrected size even when it exceeds what
            // the parent's specs allowed, which FIXED_WIDTH and FIXED_HEIGHT can do.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }

        measureAllChildrenWithRatio(
            getMeasuredWidth(),
            getMeasuredHeight()
        )
    }
}
