/*
 * Tests how CommonRedDotView applies red-dot data built by redDotData. The view acts only on data
 * whose path equals the one given to setRedDotPath, and for this style it shows the content text
 * in its redDotText view. Data with is_show false for its own path hides the dot and sets the text
 * view to GONE.
 */
package com.tencent.wemeet.components.reddot

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonRedDotViewTest {

    /**
     * Every map uses style 2 with its text under content. Only path, is_show and the text vary
     * between calls.
     */
    private fun redDotData(path: String, show: Boolean, text: String) = Variant.ofMap(
        "path" to path,
        "is_show" to show,
        "style" to 2,
        "content" to Variant.ofMap("text" to text)
    )

    private fun textOf(view: CommonRedDotView): TextView =
        view.findViewById(R.id.redDotText)

    @Test
    fun theCoresTextRedDotIsShown() {
        val view = CommonRedDotView(RuntimeEnvironment.getApplication())
        view.setRedDotPath("home/tab")
        view.updateRedDotUiData(redDotData("home/tab", true, "3"))
        assertTrue(view.isRedDotShown())
        assertEquals(View.VISIBLE, textOf(view).visibility)
        assertEquals("3", textOf(view).text.toString())
    }

    @Test
    fun dataForAnotherPathIsIgnoredAndHidingHidesTheText() {
        val view = CommonRedDotView(RuntimeEnvironment.getApplication())
        view.setRedDotPath("home/tab")
        view.updateRedDotUiData(redDotData("home/tab", true, "3"))
        // A hide addressed to "settings" does not match "home/tab", so the dot set by the previous
        // call stays shown.
        view.updateRedDotUiData(redDotData("settings", false, ""))
        assertTrue(view.isRedDotShown())
        view.updateRedDotUiData(redDotData("home/tab", false, ""))
        assertFalse(view.isRedDotShown())
        assertEquals(View.GONE, textOf(view).visibility)
    }
}
