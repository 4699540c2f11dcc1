/*
 * Supplies ad indicator layout values: the four sizing arguments go straight to
 * HorizontalLayoutParams, and the three open methods read the indicator's top margin, size and
 * spacing from dimension resources, so subclasses can return other values.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.gfpsdk.R

internal open class AdIndicatorStyle(
    widthRatio: Float,
    heightRatio: Float,
    aspectRatioMode: Int,
    removePadding: Boolean,
) : HorizontalLayoutParams(widthRatio, heightRatio, aspectRatioMode, removePadding) {

    open fun getIndicatorTopMargin(context: Context): Int {
        // getDimensionPixelSize converts the dimension for the context's display density and
        // returns it as a whole number of pixels.
        return context.resources.getDimensionPixelSize(R.dimen.gfp__ad__indicator_top_margin)
    }

    open fun getIndicatorSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.gfp__ad__indicator_size)
    }

    open fun getSpaceBetweenIndicator(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.gfp__ad__space_between_indicator)
    }
}
