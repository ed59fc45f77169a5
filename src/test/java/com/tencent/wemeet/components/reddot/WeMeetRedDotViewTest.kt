/*
 * Tests the same data shape against WeMeetRedDotView's digit text view. Data for the view's own
 * path with is_show true makes the digit view visible with the content text. Data for another path
 * leaves the view untouched.
 */
package com.tencent.wemeet.components.reddot

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeMeetRedDotViewTest {

    private fun digitalData(path: String, show: Boolean, text: String) = Variant.ofMap(
        "path" to path,
        "is_show" to show,
        "style" to 2,
        "content" to Variant.ofMap("text" to text)
    )

    private fun digitOf(view: WeMeetRedDotView): TextView = view.findViewById(R.id.digitalRedDotTv)

    @Test
    fun theCoresDigitalRedDotIsShown() {
        val view = WeMeetRedDotView(RuntimeEnvironment.getApplication())
        view.setRedDotPath("home/tab")
        view.updateRedDotUiData(digitalData("home/tab", true, "7"))
        assertEquals(View.VISIBLE, digitOf(view).visibility)
        assertEquals("7", digitOf(view).text.toString())
    }

    @Test
    fun dataForAnotherPathIsDropped() {
        val view = WeMeetRedDotView(RuntimeEnvironment.getApplication())
        view.setRedDotPath("home/tab")
        view.updateRedDotUiData(digitalData("other/tab", true, "7"))
        // No data was ever applied, so the digit view keeps its empty initial text. Its visibility
        // is not checked here.
        assertEquals("", digitOf(view).text.toString())
    }
}
