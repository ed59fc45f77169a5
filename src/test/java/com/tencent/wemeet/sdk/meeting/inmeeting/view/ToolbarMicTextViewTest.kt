/*
 * A Robolectric test passes state maps to ToolbarMicTextView.onStateChange and checks the label
 * text and its parent's content description.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolbarMicTextViewTest {

    @Test
    fun stateTextLabelsTheButtonAndAnEmptyOneKeepsIt() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = FrameLayout(activity)
        val label = ToolbarMicTextView(activity, Robolectric.buildAttributeSet().build())
        // The label sits in a FrameLayout so the parent's content description can be checked.
        button.addView(label)

        label.onStateChange(Variant.newMap().apply {
            set("state", 1)
            set("data", Variant.newMap().apply { set("text", "Unmute") })
        })
        assertEquals("Unmute", label.text.toString())
        // The state's text also becomes the parent's content description.
        assertEquals("Unmute", button.contentDescription)

        // A state with no data leaves the last text in place.
        label.onStateChange(Variant.newMap().apply { set("state", 2) })
        assertEquals("Unmute", label.text.toString())
    }
}
