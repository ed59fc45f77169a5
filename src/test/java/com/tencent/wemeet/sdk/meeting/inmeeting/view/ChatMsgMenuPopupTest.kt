/*
 * A Robolectric test checks that ChatMsgMenuPopup.create picks its visible rows from the bits of
 * the type value it gets, and that a tap on a row reports that row's action and closes the popup.
 * The listener writes into local state, the actions list and the dismissed flag, which the
 * assertions read once the click has run.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMsgMenuPopupTest {

    @Test
    fun theTypeBitsPickTheRowsAndATapSendsItsAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        // The anchor is added at 200 by 80 pixels to the activity's content, so it sits in the
        // shown window before the popup is built on it.
        activity.setContentView(FrameLayout(activity).apply { addView(anchor, 200, 80) })
        val actions = mutableListOf<Int>()
        var dismissed = false
        // 5: copy and delete, no recall.
        val popup = ChatMsgMenuPopup.create(anchor, 5, object : ChatMsgMenuPopup.ChatMsgMenuListener {
            override fun onMenuAction(action: Int) {
                actions += action
            }

            override fun onDismissed() {
                dismissed = true
            }
        })
        val content = popup.contentView
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.tvCopy).visibility)
        assertEquals(View.GONE, content.findViewById<View>(R.id.tvRecall).visibility)
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.tvDelete).visibility)

        content.findViewById<View>(R.id.tvDelete).performClick()
        // The delete row reports action 4, and only once.
        assertEquals(listOf(4), actions)
        assertFalse(popup.isShowing)
        assertEquals(true, dismissed)
    }
}
