/*
 * Measures a child view with the same MeasureSpec mode for both dimensions, building each spec
 * with MeasureSpec.makeMeasureSpec.
 */
package com.naver.ads.util

import android.view.View

import androidx.annotation.VisibleForTesting

object ViewMeasureUtils {

    /**
     * Call [View.measure] with [View.MeasureSpec.AT_MOST].
     */
    @JvmStatic
    fun measureUnspecified(child: View, width: Int, height: Int)
        = measure(child, width, height, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)

    /**
     * Call [View.measure] with [View.MeasureSpec.EXACTLY].
     */
    @JvmStatic
    fun measureExactly(child: View, width: Int, height: Int)
        = measure(child, width, height, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY)

    @VisibleForTesting
    fun measure(child: View, width: Int, height: Int, widthMode: Int, heightMode: Int) {
        var nWidth = width
        var nHeight = height
        // A GONE child is measured with size zero in both directions, so EXACTLY gives it zero and
        // AT_MOST caps it at zero, whatever size was requested.
        if (child.visibility == View.GONE) {
            nWidth = 0
            nHeight = 0
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(nWidth, widthMode),
            View.MeasureSpec.makeMeasureSpec(nHeight, heightMode))
    }
}
