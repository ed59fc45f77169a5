/*
 * A Robolectric test shows UsernameEditDialogV2 twice on one activity with one callback that
 * records confirmed names and counts cancels: first with an initial value, confirming a typed
 * name; then without one, tapping the layoutModifyUsername view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsernameEditDialogV2Test {

    @Test
    fun confirmHandsOnTheTypedNameAndAnOutsideTapCancelsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val confirmed = mutableListOf<String>()
        var cancelled = 0
        val callback = object : UsernameEditDialogV2.InputCallback {
            override fun onConfirm(username: String) {
                confirmed += username
            }

            override fun onCancel() {
                cancelled++
            }
        }
        val dialog = UsernameEditDialogV2(activity).initialValue("Ann").inputCallback(callback)
        dialog.show()
        // The looper runs after show so posted work is done before the dialog's views are used.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.mEditText.setText("Ann Lee")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        // The typed text, not the initial value "Ann", is handed to onConfirm, and the dialog
        // closes.
        assertEquals(listOf("Ann Lee"), confirmed)
        assertFalse(dialog.isShowing)

        val again = UsernameEditDialogV2(activity).inputCallback(callback)
        again.show()
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<View>(R.id.layoutModifyUsername).performClick()
        assertFalse(again.isShowing)
        // The tap closes the dialog without calling onCancel.
        assertEquals(0, cancelled)
    }
}
