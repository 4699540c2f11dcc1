/*
 * Trims fully transparent borders from a bitmap. crop scans inward from each edge with getPixel
 * and stops at the first column or row that has a pixel whose ARGB value differs from
 * Color.TRANSPARENT. It returns those inclusive bounds as a RectF together with a new bitmap cut
 * to them, and transform keeps only the bitmap.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF

class CropTransformation : ImageTransformation {
    override val key: String
        get() = javaClass.name

    override fun transform(input: Bitmap) = crop(input).second

    companion object {

        @JvmStatic
        fun crop(input: Bitmap): Pair<RectF, Bitmap> {

            val (pixelWidth, pixelHeight) = input.width to input.height
            // Defaults cover the whole image, so an input with no non-transparent pixel is
            // returned uncropped.
            var (top, bottom, left, right) = intArrayOf(0, pixelHeight - 1, 0, pixelWidth - 1)

            loop@for (x in 0 until pixelWidth) {
                for (y in 0 until pixelHeight) {
                    if (input.getPixel(x, y) != Color.TRANSPARENT) {
                        left = x
                        break@loop
                    }
                }
            }

            loop@for (y in 0 until pixelHeight) {
                for (x in 0 until pixelWidth) {
                    if (input.getPixel(x, y) != Color.TRANSPARENT) {
                        top = y
                        break@loop
                    }
                }
            }

            loop@for (x in pixelWidth - 1 downTo 0) {
                for (y in 0 until pixelHeight) {
                    if (input.getPixel(x, y) != Color.TRANSPARENT) {
                        right = x
                        break@loop
                    }
                }
            }

            loop@for (y in pixelHeight - 1 downTo 0) {
                for (x in 0 until pixelWidth) {
                    if (input.getPixel(x, y) != Color.TRANSPARENT) {
                        bottom = y
                        break@loop
                    }
                }
            }

            val boundedBox = RectF(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat()
            )

            // Bounds are inclusive, hence the +1: content in columns 3..6 and rows 2..8 gives
            // RectF(3, 2, 6, 8) and a 4×7 bitmap.
            val cropped =
                Bitmap.createBitmap(input, left, top, right - left + 1, bottom - top + 1)
            return boundedBox to cropped
        }
    }
}
