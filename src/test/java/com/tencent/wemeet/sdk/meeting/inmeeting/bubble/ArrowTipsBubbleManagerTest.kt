/*
 * ArrowTipsBubbleManager is a shared object bound to an activity, a menu view and a more-icon
 * view. The test shows a tip bubble at a TextView anchor and checks that the bubble is tracked for
 * that anchor. It then flips tips_show to false on the same map, which dismisses the bubble,
 * clears the manager's bubble and fires the dismiss listener. unbind at the end releases the
 * binding, because the object outlives the test.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingMenuView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MoreIconView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArrowTipsBubbleManagerTest {

    @Test
    fun tipsShowAtTheirAnchorAndClearOnDismiss() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val anchor = TextView(activity)
        activity.setContentView(anchor)
        ArrowTipsBubbleManager.bind(activity, object : InMeetingMenuView {
            override fun isInToolbar(view: View) = false
        }, MoreIconView(activity))
        var dismissed = false
        val params = Variant.newMap().apply {
            set("tips_show", true)
            set("tips_content", "<b>Hello</b>")
        }

        // With tips_show true, the anchor qualifies for a bubble.
        assertTrue(ArrowTipsBubbleManager.shouldShow(anchor, params))
        // The dismiss listener only sets a flag, which is checked once tips_show turns false.
        val bubble = ArrowTipsBubbleManager.showTips(params, PopupWindow.OnDismissListener { dismissed = true })
        ArrowTipsBubbleManager.setupArrow(bubble, anchor)
        bubble.showAt(anchor)

        assertTrue(ArrowTipsBubbleManager.isShowingFor(anchor))
        // The content is markup, and the bubble shows only its text: "<b>Hello</b>" becomes
        // "Hello".
        assertEquals("Hello", bubble.text.toString())

        // tips_show false dismisses the bubble shown for this anchor
        params.set("tips_show", false)
        // The same map, now with tips_show false, both answers false and dismisses the bubble
        // shown for the anchor.
        assertFalse(ArrowTipsBubbleManager.shouldShow(anchor, params))
        assertFalse(bubble.isShowing())
        assertNull(ArrowTipsBubbleManager.bubble)
        assertTrue(dismissed)
        ArrowTipsBubbleManager.unbind()
    }
}
