/*
 * Checks the audio-output choice dialog. An empty headset label hides the whole headset row, and
 * each row's check is visible only when that row was set as selected. The row text must contrast
 * enough with the window background, and a click on a row calls its listener with the dialog.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.tencent.wemeet.module.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeakerSelectDialogTest {

    @Test
    fun emptyHeadsetHidesItsRowAndSelectedRowsShowTheirCheck() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = SpeakerSelectDialog(activity, R.style.TMSDKWemeetCustomDialogV2)
        var clicked: DialogInterface? = null
        val listener = DialogInterface.OnClickListener { d, _ -> clicked = d }

        // Each setter takes a label, a selected flag and a click listener for its row.
        dialog.setHeadset("", true, listener)
        dialog.setSpeaker("Speaker", false, listener)
        dialog.setEarphone("Earphone", true, listener)

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.headsetItem).visibility)
        // An unselected check is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.speakerCheck).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.earphoneCheck).visibility)
        // The rows read on the dialog's ground.
        dialog.create()
        val ground = (dialog.window!!.decorView.background as ColorDrawable).color
        // 4.5:1 is the usual minimum contrast ratio for body text.
        assertTrue(ColorUtils.calculateContrast(dialog.findViewById<TextView>(R.id.speakerText).currentTextColor, ground) >= 4.5)

        dialog.findViewById<View>(R.id.speakerItem).performClick()
        assertEquals(dialog, clicked)
    }
}
