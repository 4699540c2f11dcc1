package com.naver.gfpsdk.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.internal.ViewHelper
import kotlin.math.abs

internal abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelper {

    companion object {
        const val TOLERANCE = 0.01f
    }

    /**
     * Decides which dimension onMeasure keeps when the measured ratio differs from aspectRatio.
     */
    var resizeMode: ResizeMode = ResizeMode.FIXED_WIDTH

    abstract val baseWidthInDp: Float

    abstract val baseHeightInDp: Float

    /**
     * Width divided by height; zero or below disables ratio correction in onMeasure.
     */
    abstract val aspectRatio: Float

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

    // ViewHelper: resources and sizes are read through the view that is passed in.

    override fun getStringRes(view: View, resId: Int): String = view.context.getString(resId)

    override fun getColor(view: View, resId: Int): Int = ContextCompat.getColor(view.context, resId)

    override fun getDimensionPx(view: View, resId: Int): Int = view.resources.getDimensionPixelSize(resId)

    override fun getDrawable(view: View, resId: Int): Drawable? = ContextCompat.getDrawable(view.context, resId)

    override fun getDisplayMetrics(view: View): DisplayMetrics = view.resources.displayMetrics

    override fun getDensity(view: View): Float = getDisplayMetrics(view).density

    override fun dpToPx(view: View, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(view)).toInt()

    override fun pxToDp(view: View, px: Float): Float = px / getDensity(view)

    override fun toPixels(view: View, dp: Float): Int = dpToPx(view, dp)

    /**
     * A GONE view takes no room, so it counts as 0 wide and high.
     */
    override fun getViewWidth(view: View): Int = if (view.visibility == View.GONE) 0 else view.measuredWidth

    override fun getViewHeight(view: View): Int = if (view.visibility == View.GONE) 0 else view.measuredHeight

    /**
     * Lays the view out with its top-left corner at (left, top) and its measured size.
     */
    override fun setSize(view: View, left: Int, top: Int) {
        view.layout(left, top, left + getViewWidth(view), top + getViewHeight(view))
    }

    override fun scaleFloat(view: View, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getDisplayMetrics(view))

    override fun getViewId(view: View): Int = view.id

    override fun getMarginParams(view: View): ViewGroup.MarginLayoutParams =
        view.layoutParams as ViewGroup.MarginLayoutParams

    override fun setMarginParams(view: View, params: ViewGroup.MarginLayoutParams) {
        view.layoutParams = params
    }

    // The same helpers on this template view itself, as the templates call them.

    fun getColor(resId: Int): Int = getColor(this, resId)

    fun getDimenPixelSize(resId: Int): Int = getDimensionPx(this, resId)

    fun toPixels(dp: Float): Int = toPixels(this, dp)

    fun scaleFloat(value: Float): Float = scaleFloat(this, value)

    fun pxFromDp(dp: Float): Float = scaleFloat(this, dp)

    fun pxFromDpInt(dp: Float): Int = dpToPx(this, dp)

    @JvmName("toPixelsOf")
    fun Float.toPixels(): Int = toPixels(this@NativeTemplateView, this)

    /**
     * Whole pixels for this dp value, the fraction dropped.
     */
    fun Float.insidePixels(): Int = dpToPx(this@NativeTemplateView, this)

    @JvmName("layoutAt")
    fun View.setSize(left: Int, top: Int) = setSize(this, left, top)

    fun View.layoutView(left: Int, top: Int) = setSize(this, left, top)

    fun View.measureExactly(width: Int, height: Int) = ViewMeasureUtils.measureExactly(this, width, height)

    fun View.measureUnspecified(width: Int, height: Int) = ViewMeasureUtils.measureUnspecified(this, width, height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (aspectRatio <= 0) return

        // calculate size considering aspect ratio

        var width = measuredWidth
        var height = measuredHeight
        // Relative ratio error. Example: aspectRatio 2 at 300x100 gives 2/3 - 1 = -0.33 (too
        // wide); at 100x100 gives 1 (too tall). If both sides are 0 the result is NaN and the
        // comparison below is false, so no correction.
        val ratioDiff = aspectRatio / (width.toFloat() / height) - 1
        if (abs(ratioDiff) > TOLERANCE) {
            when (resizeMode) {
                ResizeMode.FIT -> {
                    // shrink to fit inside of bounds
                    if (ratioDiff > 0) {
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
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }

        // Children are always measured with the final size, corrected or not.
        measureAllChildrenWithRatio(
            getMeasuredWidth(),
            getMeasuredHeight()
        )
    }
}
