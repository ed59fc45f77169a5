/*
 * Checks BitmapUtils drawing helpers on real pixels. NATIVE graphics mode makes Robolectric
 * actually render, so getPixel reads drawn colours. solid makes a square bitmap of one colour, 40
 * px by default.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilsTest {

    private fun solid(color: Int, size: Int = 40) = BitmapUtils.createColorBitmap(color, size, size)

    @Test
    fun anOpaqueOverlayCoversTheBase() {
        // The overlay is 10 px and the base 40 px. Pixel (35, 35) lies outside a 10×10 area at the
        // origin, so a blue result there means the overlay covers more than its own size.
        val result = BitmapUtils.overlay(solid(Color.RED), solid(Color.BLUE, 10))

        assertEquals(40, result.width)
        assertEquals(Color.BLUE, result.getPixel(35, 35))
    }

    @Test
    fun roundedCornersAreTransparentAndTheMiddleKeepsItsColour() {
        // With radius 12, pixel (0, 0) lies outside the corner arc and must have alpha 0, while
        // the centre (20, 20) stays green.
        val result = BitmapUtils.roundCorners(solid(Color.GREEN), 12)

        assertEquals(0, Color.alpha(result.getPixel(0, 0)))
        assertEquals(Color.GREEN, result.getPixel(20, 20))
    }

    @Test
    fun trimmingCutsTheEdgeOffEachSide() {
        // Trimming 3 px from each side gives 40 − 2 × 3 = 34 in both directions. The ARGB_8888
        // config keeps an alpha channel.
        val result = BitmapUtils.roundedBitmap(solid(Color.GREEN), 4, true, 3)

        assertEquals(listOf(34, 34), listOf(result.width, result.height))
        assertEquals(Bitmap.Config.ARGB_8888, result.config)
    }
}
