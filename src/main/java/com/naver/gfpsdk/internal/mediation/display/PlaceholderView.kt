/*
 * Fills whatever area its parent offers with a theme-dependent background color and centers an
 * image of fixed size in it. The color and image come from the Placeholder and are chosen once, at
 * construction, by whether the resolved theme is dark.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.Placeholder
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.isDarkMode

/**
 * The view is only built in code, since it needs a theme and placeholder that an XML inflater
 * cannot supply.
 */
@SuppressLint("ViewConstructor")
internal class PlaceholderView(
    context: Context,
    resolvedTheme: ResolvedTheme,
    private val placeholder: Placeholder = Placeholder.DEFAULT
) : FrameLayout(context), ViewHelper by DefaultViewHelper {

    private val imageView = ImageView(context)

    init {
        imageView.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(imageView)

        // Dark mode is checked only here, so the view keeps the look it had at creation even if
        // the theme changes later.
        if (resolvedTheme.isDarkMode(context)) {
            setBackgroundColor(placeholder.darkBackgroundColor)
            imageView.setImageResource(placeholder.darkImage)
        } else {
            setBackgroundColor(placeholder.backgroundColor)
            imageView.setImageResource(placeholder.image)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val placeholderSize = placeholder.imageSize

        // The image is forced to the placeholder's dp size in pixels, for example 40 dp at density
        // 2.0 becomes 80 px, whatever space the parent gives.
        ViewMeasureUtils.measureExactly(
            imageView,
            DeviceUtils.dpToPx(context, placeholderSize.width),
            DeviceUtils.dpToPx(context, placeholderSize.height)
        )

        // Takes the spec sizes whatever the mode: under AT_MOST the view uses the whole limit, and
        // under UNSPECIFIED it uses whatever size the spec carries.
        setMeasuredDimension(width, height)
    }
}
