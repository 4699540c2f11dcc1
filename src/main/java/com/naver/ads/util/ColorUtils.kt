package com.naver.ads.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

object ColorUtils {
    /**
     * Extension function to convert a color string to an integer color.
     *
     * A string of length 9 is read as "#RRGGBBAA" and rearranged to "#AARRGGBB";
     * the result is parsed with [Color.parseColor].
     *
     * @return The integer representation of the color.
     */
    @JvmStatic
    @ColorInt
    fun String.parseHexColor(): Int {
        // Color.parseColor expects alpha first, so an RGBA string must be reordered before
        // parsing.
        var hexColor = this
        // Accept strings that start with '#' or have a length of 7 or 9
        if (hexColor[0] == '#' || hexColor.length == 7 || hexColor.length == 9) {
            // Handle RGBA format if the length is 9 (#RRGGBBAA)
            if (hexColor.length == 9) {
                val alpha = hexColor.substring(7) // Get the alpha
                val rgb = hexColor.substring(1, 7) // Get the RGB part
                // For example, "#11223344" becomes "#44112233".
                hexColor = "#$alpha$rgb" // Rearrange to #AARRGGBB
            }

            // Convert to int color and return
            return Color.parseColor(hexColor)
        }
        // Reached only when the first character is not '#' and the length is neither 7 nor 9.
        throw IllegalArgumentException("Unknown color.")
    }

    /**
     * Returns a new color that is a copy of a given color with an added alpha value.
     *
     * @param baseColor   The color to change the alpha for, using the format 0xAARRGGBB.
     * @param alphaFactor The alpha to insert into the color. This should be a number between
     * 0 (completely transparent) and 1 (completely opaque).
     */
    @JvmStatic
    @ColorInt
    fun withAlpha(
        @ColorInt baseColor: Int,
        @FloatRange(from = 0.0, to = 1.0) alphaFactor: Float
    ): Int {
        if (alphaFactor < 0 || alphaFactor > 1)
            throw IllegalArgumentException("alpha must be between 0 and 1.")
        // Adding 0.5 rounds to the nearest step. 0.5 gives 128, and 1.0 gives 255.5, which
        // truncates to 255.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(baseColor, (alphaFactor * 255.0f + 0.5f).toInt())
    }
}
