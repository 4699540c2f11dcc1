/*
 * Extension helpers on ViewHelper convert between dp and px with the view's display metrics. They
 * also read colors, strings, drawables and dimensions through the view's context, and read or set
 * layout params and measured sizes.
 */
package view

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.naver.gfpsdk.internal.ViewHelper
import kotlin.math.floor

fun ViewHelper.getScreenWidth(view: View): Int {
    val displayMetrics = getDisplayMetrics(view)
    return displayMetrics.widthPixels
}

fun ViewHelper.getViewDpSize(view: View): Float {
    return scaleFloat(view, getViewWidth(view).toFloat())
}

inline fun ViewHelper.getDisplayMetrics(view: View): DisplayMetrics = view.context.resources.displayMetrics

fun ViewHelper.getDimenPixelSize(
    view : View,
    @DimenRes id: Int): Int = view.context
    .resources
    .getDimensionPixelSize(id)

/**
 * toInt truncates toward zero, so a scaled value of 10.9 becomes 10.
 */
fun ViewHelper.dpToPx(view: View, dp: Float): Int {
    return scaleFloat(view, dp).toInt()
}

/**
 * The result is not rounded, so 31 px at density 3 gives 10.333.
 */
fun ViewHelper.pxToDp(view: View, px: Float): Float {
    return px / getDisplayMetrics(view).density
}

/**
 * The value is floored after scaling. With density 3, 3.5 dp gives 10.5 and then 10, and -3.5 dp
 * gives -11, where toInt would give -10.
 */
fun ViewHelper.dpToPxFloor(view: View, dp: Float): Int {
    return Math.floor(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getDisplayMetrics(view)
        ).toDouble()
    ).toInt()
}

/**
 * Same flooring but the result stays a Float, so 3.5 dp at density 3 gives 10.0.
 */
fun ViewHelper.dpToPxFloat(view: View, dp: Float): Float {
    return floor(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getDisplayMetrics(view)
        )
    )
}

/**
 * Assigning layoutParams makes the view request a new layout.
 */
fun ViewHelper.setMarginLayoutParams(view: View, value: ViewGroup.MarginLayoutParams) {
    view.layoutParams = value
}

/**
 * GONE views report 0 because they take no space. INVISIBLE views still report their measured
 * width.
 */
fun ViewHelper.getMeasuredWidthOrZero(view: View) =
    if (view.visibility == View.GONE) {
        0
    } else {
        view.measuredWidth
    }

fun ViewHelper.getMeasuredHeightOrZero(view: View) =
    if (view.visibility == View.GONE) {
        0
    } else {
        view.measuredHeight
    }

/**
 * Throws if the view has no layout params or they are not MarginLayoutParams.
 */
fun ViewHelper.getMarginLayoutParams(view: View) =
    view.layoutParams as ViewGroup.MarginLayoutParams

@ColorInt
fun ViewHelper.getColorRes(view: View, @ColorRes id: Int): Int {
    return ContextCompat.getColor(view.context, id)
}

fun ViewHelper.getStringRes(view: View, @StringRes id: Int): String {
    return view.context.getString(id)
}

/**
 * Can return null when no drawable can be loaded for the id.
 */
fun ViewHelper.getDrawableRes(view: View, @DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(view.context, id)
}

fun ViewHelper.layoutView(view: View, left: Int, top: Int) {
    // Right and bottom are derived from getViewWidth and getViewHeight, so the view keeps that
    // size at the new origin.
    view.layout(left, top, left + getViewWidth(view), top + getViewHeight(view))
}
