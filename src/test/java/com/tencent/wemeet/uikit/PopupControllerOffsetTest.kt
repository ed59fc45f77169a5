/*
 * Checks that a PopupController's xOffset and yOffset move its window by exactly those amounts
 * from where TOP gravity alone places it. The anchor is a 200 by 100 button placed 500 pixels down
 * in the activity's content. windowOf shows a popup over it and reads the x and y of the popup
 * window's layout params.
 */
package com.tencent.wemeet.uikit

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import com.tencent.wemeet.uikit.widget.popup.PopupController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupControllerOffsetTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val anchor = Button(activity).also { button ->
        activity.setContentView(FrameLayout(activity).apply {
            addView(button, FrameLayout.LayoutParams(200, 100).apply { topMargin = 500 })
        })
    }

    private fun windowOf(popup: PopupController): WindowManager.LayoutParams {
        popup.show(anchor)
        // The content root's rootView is the popup window's top view, and its layout params hold
        // the window position.
        return popup.getContentViewBinding().root.rootView.layoutParams as WindowManager.LayoutParams
    }

    @Test
    fun offsetsMoveThePopupFromItsPlaceByTheAnchor() {
        val plain = windowOf(PopupController(activity, Gravity.TOP, false))
        val x = plain.x
        val y = plain.y

        // Same activity, anchor and gravity as the plain popup, so only the offsets differ: the
        // expected position is x + 5 and y − 7.
        val moved = windowOf(PopupController(activity, Gravity.TOP, false, xOffset = 5, yOffset = -7))

        assertEquals(listOf(x + 5, y - 7), listOf(moved.x, moved.y))
    }
}
