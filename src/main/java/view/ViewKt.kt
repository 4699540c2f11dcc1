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
import com.naver.gfpsdk.internal.a3_2
import kotlin.math.floor

fun a3_2.getScreenWidth(view: View): Int {
    val displayMetrics = b(view)
    return displayMetrics.widthPixels
}

fun a3_2.getViewDpSize(view: View): Float {
    return b(view, c(view).toFloat())
}

inline fun a3_2.getDisplayMetrics(view: View): DisplayMetrics = view.context.resources.displayMetrics

fun a3_2.getDimenPixelSize(
    view : View,
    @DimenRes id: Int): Int = view.context
    .resources
    .getDimensionPixelSize(id)

/**
 * toInt drops the fraction and does not round.
 */
fun a3_2.dpToPx(view: View, dp: Float): Int {
    return b(view, dp).toInt()
}

/**
 * The result is not rounded, so 30 px at density 3 gives 10.5.
 */
fun a3_2.pxToDp(view: View, px: Float): Float {
    return px / b(view).density + .5f
}

/**
 * This rounds down, so 10 dp at density 2.625 gives 26.25 and then 26.
 */
fun a3_2.dpToPxFloor(view: View, dp: Float): Int {
    return Math.floor(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            b(view)
        ).toDouble()
    ).toInt()
}

fun a3_2.dpToPxFloat(view: View, dp: Float): Float {
    return floor(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            b(view)
        )
    )
}

fun a3_2.setMarginLayoutParams(view: View, value: ViewGroup.MarginLayoutParams) {
    view.layoutParams = value
}

/**
 * A GONE view takes no space, so it reports 0 even if a measured width remains. INVISIBLE views
 * still count.
 */
fun a3_2.getMeasuredWidthOrZero(view: View) =
    if (view.visibility == View.GONE) {
        0
    } else {
        view.measuredWidth
    }

fun a3_2.getMeasuredHeightOrZero(view: View) =
    if (view.visibility == View.GONE) {
        0
    } else {
        view.measuredHeight
    }

/**
 * This throws if layoutParams is null or is not MarginLayoutParams.
 */
fun a3_2.getMarginLayoutParams(view: View) =
    view.layoutParams as ViewGroup.MarginLayoutParams

@ColorInt
fun a3_2.getColorRes(view: View, @ColorRes id: Int): Int {
    return ContextCompat.getColor(view.context, id)
}

fun a3_2.getStringRes(view: View, @StringRes id: Int): String {
    return view.context.getString(id)
}

fun a3_2.getDrawableRes(view: View, @DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(view.context, id)
}

fun a3_2.layoutView(view: View, left: Int, top: Int) {
    view.layout(left, top, left + d(view), top + f(view))
}
