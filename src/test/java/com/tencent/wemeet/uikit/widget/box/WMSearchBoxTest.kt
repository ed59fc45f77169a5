/*
 * Checks that the search box keeps its hint and action texts and shows the clear icon only while
 * its edit text is focused and holds text. A tap on that icon must empty the text and hide the
 * icon again.
 */
package com.tencent.wemeet.uikit.widget.box

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WMSearchBoxTest {

    @Test
    fun clearIconShowsWhileFocusedWithTextAndClearsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = WMSearchBox(activity)
        box.hintText = "Search"
        box.actionText = "Cancel"
        // Setting the box as content attaches it to the activity's window before focus is
        // requested below.
        activity.setContentView(box)
        val close = box.findViewById<ImageView>(R.id.imageClose)
        val action = box.findViewById<View>(R.id.tvAction)

        assertEquals("Search", box.hintText.toString())
        assertEquals("Cancel", box.actionText.toString())
        box.text = "abc"
        // Not focused yet: no clear icon, no action text.
        assertEquals(View.INVISIBLE, close.visibility)

        // Focusing the edit text shows the action text, and with abc already entered also the
        // clear icon.
        box.getEditText().requestFocus()
        assertEquals(View.VISIBLE, action.visibility)
        assertEquals(View.VISIBLE, close.visibility)

        // Clearing leaves no text, so the icon must go back to INVISIBLE, the same as before
        // focus.
        close.performClick()
        assertEquals("", box.text.toString())
        assertEquals(View.INVISIBLE, close.visibility)
    }
}
