/*
 * Tests that a bubble anchored to a button is shown, dismisses itself after a while, and turns its
 * arrow when space is short. shownBubble places the anchor in a FrameLayout at the given top
 * margin. It then builds the manager with anchor, content and dismiss listener, and shows it. The
 * main looper is idled before and after showing. The bubble is found as the content TextView's
 * parent, and dismissed counts listener calls.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimpleBubbleFloatingManagerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val anchor = Button(activity)
    private val text = TextView(activity).apply { this.text = "New: captions" }
    private var dismissed = 0

    /**
     * The safe cast gives null once the text has been taken out of the bubble.
     */
    private fun bubble(): SimpleBubbleLayout? = text.parent as? SimpleBubbleLayout

    private fun shownBubble(anchorTop: Int): SimpleBubbleFloatingManager {
        val root = FrameLayout(activity)
        root.addView(anchor, FrameLayout.LayoutParams(200, 100).apply { topMargin = anchorTop })
        activity.setContentView(root)
        // Idling first lets the anchor be measured and laid out, because the bubble's placement
        // depends on the anchor's position.
        shadowOf(Looper.getMainLooper()).idle()
        val manager = SimpleBubbleFloatingManager(activity)
            .anchorTo(anchor)
            .setContentView(text)
            .setDismissListener(object : SimpleBubbleFloatingManager.DismissListener {
                override fun dismiss() {
                    dismissed++
                }
            })
        manager.show()
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    @Test
    fun aShownBubbleHoldsTheContentInItsOwnWindowAndGoesAwayAfterAWhile() {
        shownBubble(600)

        val bubble = bubble()!!
        assertTrue(bubble.isAttachedToWindow)
        assertEquals(View.VISIBLE, bubble.visibility)

        // Five seconds of fake time run the delayed dismissal. The test only requires it to happen
        // within that span, with exactly one listener call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(bubble())
        assertFalse(bubble.isAttachedToWindow)
        assertEquals(1, dismissed)
    }

    @Test
    fun withNoRoomAboveTheAnchorTheArrowIsFlippedUp() {
        // A top margin of 0 puts the anchor at the top of the content, leaving no room above it.
        shownBubble(0)

        assertTrue(bubble()!!.isArrowUp())
    }
}
