/*
 * Checks that the invitation status bar, fed two maps through onInitUi, first shows its title and
 * subtitle, then on a map with visible false hides itself and takes the new title but keeps the
 * earlier subtitle.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvitationStatusBarViewTest {

    @Test
    fun hiddenBarKeepsItsEarlierSubtitle() {
        // The bar reads the app context through AppContextHolder, so the context is attached
        // before the bar is built.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = InvitationStatusBarView(activity, Robolectric.buildAttributeSet().build())

        bar.onInitUi(Variant.newMap().apply {
            set("InvitationStatusBarDataFields_kStringTitle", "Calling")
            set("InvitationStatusBarDataFields_kBooleanVisible", true)
            set("InvitationStatusBarDataFields_kStringSubTitle", "Alice")
        })
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Alice", bar.findViewById<TextView>(R.id.subTitle).text.toString())

        // This second update hides the bar, and its subtitle "Bob" must not replace "Alice".
        bar.onInitUi(Variant.newMap().apply {
            set("InvitationStatusBarDataFields_kStringTitle", "Called")
            set("InvitationStatusBarDataFields_kBooleanVisible", false)
            set("InvitationStatusBarDataFields_kStringSubTitle", "Bob")
        })
        assertEquals(View.GONE, bar.visibility)
        assertEquals("Called", bar.findViewById<TextView>(R.id.title).text.toString())
        // The title changed although the bar is gone, while the subtitle from the first map
        // stayed.
        assertEquals("Alice", bar.findViewById<TextView>(R.id.subTitle).text.toString())
    }
}
