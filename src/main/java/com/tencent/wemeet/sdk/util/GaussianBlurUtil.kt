/*
 * Produces a blurred copy of a bitmap. It shrinks the image to a quarter of each side, tints it
 * with a background color, stack-blurs the small copy in place, then scales the result back to the
 * original size. Working at quarter size cuts the pixel count sixteenfold and widens the visible
 * blur, because each blurred pixel spreads over a 4x4 block once enlarged. stackBlurPixels
 * approximates a Gaussian with triangular weights and keeps running sums, so the cost per pixel
 * does not grow with the radius.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object GaussianBlurUtil {

    /**
     * @param bitmap to be blur.
     * @param radius gaussian blur radius.
     * @param backgroundColor background color of wall paper.
     */
    fun blur(bitmap: Bitmap, radius: Int, backgroundColor: String): Bitmap? {
        val targetScale = 4

        // Integer division, so 1080x1920 becomes 270x480, and any side under 4 pixels becomes 0
        // and is rejected below.
        val scaledWidth = (bitmap.width / targetScale)
        val scaledHeight = (bitmap.height / targetScale)
        if (scaledHeight <= 0 || scaledWidth <= 0) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "invalid bitmap(${bitmap.width} x ${bitmap.height}) for gaussian blur.",
                IllegalArgumentException("scaled width and height must be > 0"),
                "unknown_file",
                "unknown_method",
                0
            )
            return null
        }
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            ?: return null
        val canvas = Canvas()
        canvas.setBitmap(scaledBitmap)
        // For opaque pixels LIGHTEN keeps the larger value of each channel, so no pixel ends up
        // darker than the background color.
        canvas.drawColor(backgroundColor.toColorOrDefault(), PorterDuff.Mode.LIGHTEN)

        // The input bitmap is only read; the tint and the blur change the quarter-size copy.
        stackBlurPixels(scaledBitmap, radius)

        return Bitmap.createScaledBitmap(scaledBitmap, bitmap.width, bitmap.height, true)
            ?: return null
    }

    /**
     * Stack blur in place: a horizontal pass into r/g/b, then a vertical pass back into the pixels.
     */
    @Suppress("MagicNumber", "LongMethod")
    private fun stackBlurPixels(sentBitmap: Bitmap, radius: Int) {
        // A radius below 1 leaves the pixels untouched, so blur then only scales and tints.
        if (radius < 1) {
            return
        }
        val w = sentBitmap.width
        val h = sentBitmap.height

        val pix = IntArray(w * h)
        sentBitmap.getPixels(pix, 0, w, 0, 0, w, h)

        val wm = w - 1
        val hm = h - 1
        val div = radius + radius + 1

        val r = IntArray(w * h)
        val g = IntArray(w * h)
        val b = IntArray(w * h)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        var p: Int
        var rbs: Int
        var yp: Int
        var yw = 0
        var yi = 0
        val vmin = IntArray(max(w, h))

        // The weights radius+1-|offset| sum to (radius+1)^2 = f*f, so dv turns a weighted channel
        // sum into its average. For radius 2 the weights 1,2,3,2,1 sum to 9 and dvlen is 2304. An
        // all-white window sums to 2295, and dv[2295] = 255.
        val f = (div + 1) shr 1
        val dvlen = f * f * 256
        val dv = IntArray(dvlen)
        for (i in 0 until dvlen) {
            dv[i] = i / (f * f)
        }

        // Ring buffer holding the window's div pixels as r, g, b, with stackpointer marking the
        // center slot.
        val stack = Array(div) { IntArray(3) }

        var stackpointer: Int
        val r1 = radius + 1
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var entry: IntArray

        for (y in 0 until h) {
            rinsum = 0
            ginsum = 0
            binsum = 0
            routsum = 0
            goutsum = 0
            boutsum = 0
            rsum = 0
            gsum = 0
            bsum = 0
            // Fills the window for pixel 0 and repeats the edge pixel for offsets outside the row.
            // routsum holds the left half including the center, and rinsum holds the right half.
            for (x in -radius..radius) {
                p = pix[yi + min(wm, max(x, 0))]
                entry = stack[x + radius]
                entry[0] = p and 0xff0000 shr 16
                entry[1] = p and 0x00ff00 shr 8
                entry[2] = p and 0x0000ff
                rbs = r1 - abs(x)
                rsum += entry[0] * rbs
                gsum += entry[1] * rbs
                bsum += entry[2] * rbs
                if (x > 0) {
                    rinsum += entry[0]
                    ginsum += entry[1]
                    binsum += entry[2]
                } else {
                    routsum += entry[0]
                    goutsum += entry[1]
                    boutsum += entry[2]
                }
            }
            stackpointer = radius

            for (x in 0 until w) {
                // sums beyond the lookup table cannot be divided; leave the bitmap as it is
                if (rsum >= dvlen || gsum >= dvlen || bsum >= dvlen) {
                    return
                }
                r[yi] = dv[rsum]
                g[yi] = dv[gsum]
                b[yi] = dv[bsum]

                // Sliding one step lowers every left-half weight by one, which subtracting routsum
                // does. The oldest slot then leaves the window and is reused for the new
                // right-edge pixel.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                entry = stack[(stackpointer - radius + div) % div]

                routsum -= entry[0]
                goutsum -= entry[1]
                boutsum -= entry[2]

                if (y == 0) {
                    // The incoming column depends only on x, so it is computed on the first row,
                    // clamped to the last column, and reused for every later row.
                    vmin[x] = min(x + radius + 1, wm)
                }
                p = pix[yw + vmin[x]]

                entry[0] = (p and 0xff0000) shr 16
                entry[1] = (p and 0x00ff00) shr 8
                entry[2] = p and 0x0000ff

                rinsum += entry[0]
                ginsum += entry[1]
                binsum += entry[2]

                // Adding the new inner sum raises each right-half weight by one.
                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                // The slot that becomes the center moves from the incoming half to the outgoing
                // half.
                stackpointer = (stackpointer + 1) % div
                entry = stack[stackpointer % div]

                routsum += entry[0]
                goutsum += entry[1]
                boutsum += entry[2]

                rinsum -= entry[0]
                ginsum -= entry[1]
                binsum -= entry[2]

                yi++
            }
            yw += w
        }

        for (x in 0 until w) {
            rinsum = 0
            ginsum = 0
            binsum = 0
            routsum = 0
            goutsum = 0
            boutsum = 0
            rsum = 0
            gsum = 0
            bsum = 0
            // The column pass reads the row-blurred r, g, b arrays. yp starts radius rows above
            // the top, so max(0, yp) repeats row 0, and stopping the step at hm repeats the last
            // row.
            yp = -radius * w
            for (i in -radius..radius) {
                yi = max(0, yp) + x
                entry = stack[i + radius]
                entry[0] = r[yi]
                entry[1] = g[yi]
                entry[2] = b[yi]
                rbs = r1 - abs(i)
                rsum += r[yi] * rbs
                gsum += g[yi] * rbs
                bsum += b[yi] * rbs
                if (i > 0) {
                    rinsum += entry[0]
                    ginsum += entry[1]
                    binsum += entry[2]
                } else {
                    routsum += entry[0]
                    goutsum += entry[1]
                    boutsum += entry[2]
                }
                if (i < hm) {
                    yp += w
                }
            }
            yi = x
            stackpointer = radius
            for (y in 0 until h) {
                // Alpha is forced to opaque, so the source alpha channel is dropped.
                pix[yi] =
                    -0x1000000 or (dv[rsum] shl 16) or
                            (dv[gsum] shl 8) or dv[bsum]

                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                entry = stack[(stackpointer - radius + div) % div]

                routsum -= entry[0]
                goutsum -= entry[1]
                boutsum -= entry[2]

                if (x == 0) {
                    // Cached as a row offset (row times w) on the first column. vmin is sized
                    // max(w, h) so it can serve both passes.
                    vmin[y] = min(y + r1, hm) * w
                }
                p = x + vmin[y]

                entry[0] = r[p]
                entry[1] = g[p]
                entry[2] = b[p]

                rinsum += entry[0]
                ginsum += entry[1]
                binsum += entry[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackpointer = (stackpointer + 1) % div
                entry = stack[stackpointer]

                routsum += entry[0]
                goutsum += entry[1]
                boutsum += entry[2]

                rinsum -= entry[0]
                ginsum -= entry[1]
                binsum -= entry[2]

                yi += w
            }
        }

        sentBitmap.setPixels(pix, 0, w, 0, 0, w, h)
    }
}
