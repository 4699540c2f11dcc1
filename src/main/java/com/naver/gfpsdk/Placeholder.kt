/*
 * Holds a placeholder's image resources, image size and background colors, with separate values
 * for light and dark appearance. It checks on construction that the size is positive. DEFAULT is
 * built from the bundled placeholder drawables, a 22 by 20 size and two fixed colors.
 */
package com.naver.gfpsdk

import android.graphics.Color
import android.util.SizeF
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.naver.ads.util.Preconditions

data class Placeholder(
    @DrawableRes val image: Int,
    @DrawableRes val darkImage: Int,
    val imageSize: SizeF,
    @ColorInt val backgroundColor: Int,
    @ColorInt val darkBackgroundColor: Int
) {

    init {
        // Both dimensions must be positive, so a size such as 0 by 20 is rejected at construction.
        Preconditions.checkArgument(
            imageSize.width > 0 && imageSize.height > 0,
            "Placeholder image size must be greater than zero. width: ${imageSize.width}, height: ${imageSize.height}"
        )
    }

    companion object {
        internal const val IMAGE_WIDTH = 22f
        internal const val IMAGE_HEIGHT = 20f

        private const val LIGHT_BACKGROUND_HEX = "#F5F8FB"
        private const val DARK_BACKGROUND_HEX = "#48484B"

        @JvmField
        val DEFAULT = Placeholder(
            image = getImageResource(),
            darkImage = getDarkImageResource(),
            imageSize = SizeF(IMAGE_WIDTH, IMAGE_HEIGHT),
            backgroundColor = Color.parseColor(LIGHT_BACKGROUND_HEX),
            darkBackgroundColor = Color.parseColor(DARK_BACKGROUND_HEX)
        )

        @DrawableRes
        fun getImageResource():Int {
            return R.drawable.gfp__ad__placeholder_image_light
        }
        @DrawableRes
        fun getDarkImageResource():Int {
            return R.drawable.gfp__ad__placeholder_image_dark
        }
    }
}
