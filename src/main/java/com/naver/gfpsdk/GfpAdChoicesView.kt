package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DimenRes

/**
 * A view for the Ad Choices button.
 */
class GfpAdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Always returns null, whatever the flag, so no drawable resource is chosen here.
     */
    fun getAdChoicesDrawableResId(enhancedVisibility: Boolean): Int? {
        return null
    }

    /**
     * A dimension of this view's resources in whole pixels.
     */
    fun getDimensionPx(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)
}
