/*
 * Brightens a bitmap by drawing it twice onto a new bitmap of the same size. The input is only
 * read, and the key is just the class name because there are no settings.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/**
 * Brightens an image by drawing it onto a copy of itself with additive blending.
 * */
class BrightenTransformation : ImageTransformation {

    override val key: String
        get() = javaClass.name

    override fun transform(input: Bitmap) = brighten(input)

    companion object {

        @JvmStatic
        fun brighten(input: Bitmap): Bitmap {
            val bmOut =
                Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            bmOut.density = input.density

            val canvas = Canvas(bmOut)
            val dest = Rect(0, 0, input.width, input.height)
            val paint = Paint()

            canvas.drawBitmap(input, null, dest, paint)

            // The first draw, on the empty bitmap, gives a plain copy. ADD then sums source and
            // destination and saturates, so a red of 100 becomes 200 and 200 becomes 255.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)

            canvas.drawBitmap(input, null, dest, paint)

            return bmOut
        }

    }
}
