/*
 * Blurs a bitmap for the ImageTransformation interface: transform passes the constructor's radius
 * and sampling to the static blur. blur draws the input into a new ARGB_8888 bitmap shrunk by the
 * sampling factor, then runs a two-pass stack blur on it. The horizontal pass writes into separate
 * red, green and blue arrays, and the vertical pass writes back into the pixel array while keeping
 * each pixel's alpha. The smaller bitmap is returned without scaling it back up, and the input is
 * only read.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

class BlurTransformation @JvmOverloads constructor(

    val radius: Int = DEFAULT_RADIUS,

    val sampling: Int = DEFAULT_SAMPLING
) : ImageTransformation {

    /**
     * Holds both settings, so blurs with different parameters get different keys, for example
     * "app.image.transform.BlurTransformation-25,1" for the defaults.
     */
    override val key: String
        get() = "${javaClass.name}-$radius,$sampling"

    override fun transform(input: Bitmap) = blur(input, radius, sampling)

    companion object {

        const val DEFAULT_RADIUS = 25
        const val DEFAULT_SAMPLING = 1

        // Stack blur applied to a copy downscaled by the sampling factor.
        @JvmStatic
        fun blur(input: Bitmap, radius: Int, sampling: Int): Bitmap {

            // A radius below 1 gives a one-pixel window, so the input itself is returned, with no
            // copy and no downscale.
            if (radius < 1) {
                return input
            }

            val bitmapWidth = input.width
            val bitmapHeight = input.height

            // Integer division: width 101 with sampling 2 gives 50. Sampling 0 throws
            // ArithmeticException, and a result of 0 makes createBitmap throw.
            val scaledWidth = bitmapWidth / sampling
            val scaledHeight = bitmapHeight / sampling

            val scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            scaledBitmap.density = input.density

            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG

            val canvas = Canvas(scaledBitmap)
            // Scaling the canvas by 1/sampling fits the whole input into the smaller bitmap, and
            // FILTER_BITMAP_FLAG filters the downscale.
            canvas.scale(1f / sampling, 1f / sampling)
            canvas.drawBitmap(input, 0f, 0f, paint)

            val w = scaledWidth
            val h = scaledHeight

            val pix = IntArray(w * h)
            scaledBitmap.getPixels(pix, 0, w, 0, 0, w, h)

            val wm = w - 1
            val hm = h - 1
            val wh = w * h
            val div = radius + radius + 1

            val r = IntArray(wh)
            val g = IntArray(wh)
            val b = IntArray(wh)

            var rsum: Int
            var gsum: Int
            var bsum: Int
            var p: Int
            var rr: Int
            var gg: Int
            var bb: Int

            var routsum: Int
            var goutsum: Int
            var boutsum: Int

            var rinsum: Int
            var ginsum: Int
            var binsum: Int

            // Caches the index of the pixel entering the window. It holds column positions in the
            // first pass and row offsets in the second, and it is sized for the larger dimension
            // so one array serves both.
            val vmin = IntArray(maxOf(w, h))

            // Window entries are weighted by r1 - |i|, a triangle whose total is (radius+1)². dv
            // divides a weighted sum by that total through a lookup. For radius 2 the weights are
            // 1,2,3,2,1 with total 9, so dv[9*200] = 200.
            var divsum = (div + 1) shr 1
            divsum *= divsum
            val dv = IntArray(256 * divsum) { it / divsum }

            // Circular buffer of the div RGB triples currently in the window; stackpointer marks
            // the centre entry.
            val stack = Array(div) { IntArray(3) }
            val r1 = radius + 1

            var stackpointer: Int

            var yi = 0
            var yw = 0
            // For each row, the window is first filled around x = 0, with positions outside the
            // row clamped to its first or last pixel. The out sums hold the left half and the
            // centre, and the in sums hold the right half.
            for (y in 0 until h) {
                gsum = 0
                rsum = gsum
                bsum = rsum
                ginsum = bsum
                rinsum = ginsum
                binsum = rinsum
                goutsum = binsum
                routsum = goutsum
                boutsum = routsum

                for (i in -radius..radius) {
                    p = pix[yi + min(wm, max(i, 0))]
                    val stacki = stack[i + radius]
                    // Infix calls group left to right, so this is (p and 0xff0000) shr 16, the red
                    // byte.
                    stacki[0] = p and 0xff0000 shr 16
                    stacki[1] = p and 0x00ff00 shr 8
                    stacki[2] = p and 0x0000ff

                    val rbs = r1 - Math.abs(i)
                    rr = stacki[0]
                    gg = stacki[1]
                    bb = stacki[2]
                    rsum = rsum+rr*rbs
                    gsum += gg * rbs
                    bsum += bb * rbs

                    if (i > 0) {
                        rinsum += rr
                        ginsum += gg
                        binsum += bb
                    } else {
                        routsum += rr
                        goutsum += gg
                        boutsum += bb
                    }
                }
                stackpointer = radius

                // Each step writes the averaged centre, then slides one pixel. It subtracts outsum
                // so every left entry loses one weight, drops the oldest entry, and stores the
                // entering pixel in its slot. Adding insum gives every right entry one more
                // weight. Advancing the pointer then moves the new centre from the in sums to the
                // out sums.
                for (x in 0 until w) {
                    r[yi] = dv[rsum]
                    g[yi] = dv[gsum]
                    b[yi] = dv[bsum]

                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum

                    val stackii = stack[((stackpointer - radius + div) % div)]
                    routsum -= stackii[0]
                    goutsum -= stackii[1]
                    boutsum -= stackii[2]

                    // Depends only on x, so it is computed on the first row and reused for the
                    // rest.
                    if (y == 0) vmin[x] = min(x + radius + 1, wm)
                    p = pix[yw + vmin[x]]

                    stackii[0] = p and 0xff0000 shr 16
                    stackii[1] = p and 0x00ff00 shr 8
                    stackii[2] = p and 0x0000ff

                    rinsum += stackii[0]
                    ginsum += stackii[1]
                    binsum += stackii[2]

                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum

                    stackpointer++
                    stackpointer %= div
                    val stackpp = stack[stackpointer % div]

                    routsum += stackpp[0]
                    goutsum += stackpp[1]
                    boutsum += stackpp[2]

                    rinsum -= stackpp[0]
                    ginsum -= stackpp[1]
                    binsum -= stackpp[2]

                    yi++
                }
                yw += w
            }
            // The vertical pass repeats the scheme down each column of r, g and b. yp equals
            // min(i, hm)*w, and the max with 0 clamps rows above the top to row 0.
            for (x in 0 until w) {
                gsum = 0
                rsum = gsum
                bsum = rsum
                ginsum = bsum
                rinsum = ginsum
                binsum = rinsum
                goutsum = binsum
                routsum = goutsum
                boutsum = routsum
                var yp = -radius * w

                run {
                    var i = -radius
                    while (i <= radius) {
                        yi = Math.max(0, yp) + x

                        val stacki = stack[i + radius]
                        stacki[0] = r[yi]
                        stacki[1] = g[yi]
                        stacki[2] = b[yi]

                        val rbs = r1 - Math.abs(i)

                        rsum += r[yi] * rbs
                        gsum += g[yi] * rbs
                        bsum += b[yi] * rbs

                        if (i > 0) {
                            rinsum += stacki[0]
                            ginsum += stacki[1]
                            binsum += stacki[2]
                        } else {
                            routsum += stacki[0]
                            goutsum += stacki[1]
                            boutsum += stacki[2]
                        }

                        if (i < hm) {
                            yp += w
                        }
                        i++
                    }
                }

                yi = x
                stackpointer = radius
                for (y in 0 until h) {

                    // -0x1000000 keeps the scaled pixel's alpha byte, and the blurred channels
                    // replace red, green and blue.
                    pix[yi] = (pix[yi] and -0x1000000) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum

                    val stackii = stack[((stackpointer - radius + div) % div)]
                    routsum -= stackii[0]
                    goutsum -= stackii[1]
                    boutsum -= stackii[2]

                    // Overwritten on the first column, so the entries left over from the
                    // horizontal pass are never read here.
                    if (x == 0) vmin[y] = Math.min(y + r1, hm) * w
                    p = x + vmin[y]

                    stackii[0] = r[p]
                    stackii[1] = g[p]
                    stackii[2] = b[p]

                    rinsum += stackii[0]
                    ginsum += stackii[1]
                    binsum += stackii[2]

                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum

                    stackpointer++
                    stackpointer %= div
                    val stackpp = stack[stackpointer]

                    routsum += stackpp[0]
                    goutsum += stackpp[1]
                    boutsum += stackpp[2]

                    rinsum -= stackpp[0]
                    ginsum -= stackpp[1]
                    binsum -= stackpp[2]

                    yi += w
                }
            }

            scaledBitmap.setPixels(pix, 0, w, 0, 0, w, h)

            return scaledBitmap
        }
    }
}
