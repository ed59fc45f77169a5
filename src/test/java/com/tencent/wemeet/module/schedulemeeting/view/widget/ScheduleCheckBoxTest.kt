/*
 * Checks that a disabled ScheduleCheckBox passes its unchanged checked state to the listener on a
 * touch-up only once checkChangedListenerInvokeWhenDisable is set; without the flag, the lift
 * reports nothing.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleCheckBoxTest {

    /**
     * Sends a bare ACTION_UP at the box's origin straight to onTouchEvent, with no down before it.
     */
    private fun lift(box: ScheduleCheckBox) {
        val now = SystemClock.uptimeMillis()
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun disabledBoxReportsItsUnchangedStateOnlyWhenAskedTo() {
        val box = ScheduleCheckBox(RuntimeEnvironment.getApplication())
        val reported = ArrayList<Boolean>()
        box.checkedChangedListener = com.tencent.wemeet.uikit.widget.WMCheckBox.OnCheckedChangedListener { reported.add(it) }
        box.isChecked = true
        // Clears the report caused by setting isChecked, so the list holds only what the lifts
        // cause.
        reported.clear()
        box.isEnabled = false

        lift(box)
        assertEquals(emptyList<Boolean>(), reported)

        box.checkChangedListenerInvokeWhenDisable = true
        lift(box)
        assertEquals(listOf(true), reported)
    }
}
