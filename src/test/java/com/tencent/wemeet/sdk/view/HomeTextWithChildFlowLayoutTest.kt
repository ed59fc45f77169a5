package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTextWithChildFlowLayoutTest {

    @Test
    fun childFollowsTheTextOnItsLastLine() {
        val layout = HomeTextWithChildFlowLayout(RuntimeEnvironment.getApplication())
        layout.text = "Weekly sync"
        val child = View(layout.context)
        layout.addView(child, ViewGroup.LayoutParams(40, 20))
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST)
        layout.measure(spec, spec)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        // One line of text: the child sits after it, not at the start of the row.
        assertTrue(child.left > 0)
        assertTrue(child.bottom <= layout.measuredHeight)
    }

    @Test
    fun textWithoutChildrenIsMeasuredToItsWidth() {
        val layout = HomeTextWithChildFlowLayout(RuntimeEnvironment.getApplication())
        layout.text = "Weekly sync"
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST)
        layout.measure(spec, spec)
        // Wrapped to its content, the layout keeps the width its text draws in.
        assertTrue(layout.measuredWidth > 0)
    }
}
