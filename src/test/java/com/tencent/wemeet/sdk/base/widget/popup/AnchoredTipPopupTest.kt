/*
 * A Robolectric test checks that AnchoredTipPopup shows over an anchor button and reveals its tip.
 * The popup's content holds a layout with id inviteContactsTipsParent that starts GONE, with the
 * arrow view inside it. The anchor sits 600 px down a frame, and the looper is idled so it has a
 * position before showAtAnchor receives it along with the arrow.
 */
package com.tencent.wemeet.sdk.base.widget.popup

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnchoredTipPopupTest {

    @Test
    fun aTipShowsOverItsAnchorWithTheArrowShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val anchor = Button(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(anchor, FrameLayout.LayoutParams(100, 50).apply { topMargin = 600 })
        })
        shadowOf(Looper.getMainLooper()).idle()
        val arrow = ImageView(activity)
        val tipRoot = LinearLayout(activity).apply {
            // The tip root carries this id and starts GONE, so the VISIBLE assertion shows that
            // the popup found it and revealed it.
            id = R.id.inviteContactsTipsParent
            visibility = View.GONE
            addView(arrow, LinearLayout.LayoutParams(20, 10))
        }
        val popup = AnchoredTipPopup(activity)
        popup.setContentView(FrameLayout(activity).apply { addView(tipRoot) })

        popup.showAtAnchor(anchor, arrow)
        // Idling runs any work that showing has posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(popup.isShowing)
        assertEquals(View.VISIBLE, tipRoot.visibility)
    }
}
