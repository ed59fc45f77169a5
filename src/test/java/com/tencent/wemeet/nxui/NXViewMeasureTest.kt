/*
 * Checks that NXView.measure sizes an empty NXImageView within a constraints map and returns the
 * size as a map. The image is wrapped in an NXView with its ViewAttributes and then added to
 * GlobalViewRefTable. The resulting ref, together with a native pointer to the constraints, is
 * what measure is called with.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.widget.NXImageView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NXViewMeasureTest {
    @Test
    fun coreMeasuresAViewWithinItsConstraints() {
        val context = RuntimeEnvironment.getApplication()
        val image = NXImageView(context)
        NXView(context, image, ViewAttributes(image))
        val ref = GlobalViewRefTable.addRef(image)

        // An empty image asks for no space; the minimum width still holds, the exact height is kept.
        val constraints = Variant.ofMap("min_width" to 20.0, "max_width" to 100.0, "min_height" to 30.0, "max_height" to 30.0)
        // measure gets the view by ref and the constraints by the native pointer of their Variant,
        // and answers a map with width and height.
        val size = NXView.measure(ref, constraints.variant.nativePtr()).asMap()

        // A zero desired width clamped into 20..100 gives 20; min and max height both 30 leave 30
        // as the only height.
        assertEquals(20.0, size.getDouble("width"), 0.0)
        assertEquals(30.0, size.getDouble("height"), 0.0)
        // The size also lands on the view itself, with measuredWidth 20 as an int, so measure ran
        // a real measure pass on the image.
        assertEquals(20, image.measuredWidth)
    }
}
