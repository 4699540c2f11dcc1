package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.naver.gfpsdk.internal.ViewHelper

/**
 * The ViewHelper the template and ad-mute views delegate to: resources and sizes are read through
 * the view that is passed in.
 */
internal object DefaultViewHelper : ViewHelper {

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
}
