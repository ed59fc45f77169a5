/*
 * Drives the number picker dialog under Robolectric. Each test starts from a picker set to 3 in
 * the range 1 to 10, a listener that records confirm and cancel as strings, and an open dialog.
 * Tests then press the positive or negative button, show the picker again after a cancel, swap the
 * range, or type an out-of-range number. They check the recorded events, the picker's visibility
 * and whether the latest dialog still shows.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.view.View
import android.widget.EditText
import android.app.Activity
import com.tencent.wemeet.module.schedulemeeting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NumberStepperPickerLayoutTest {
    /**
     * JUnit makes a new instance for each test method, so these fields and the init block run
     * again and every test gets a fresh activity, picker and event list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val picker = NumberStepperPickerLayout(activity)
    private val events = mutableListOf<String>()

    init {
        picker.setValueRange(3, 1, 10)
        picker.setConfirmClickListener(object : NumberStepperPickerLayout.ConfirmListener {
            override fun onConfirm(num: Int) {
                events.add("confirm $num")
            }

            override fun onCancel() {
                events.add("cancel")
            }
        })
        picker.show()
    }

    @Test
    fun confirmHandsOnTheChosenNumberAndLeavesTheDialogOpen() {
        picker.findViewById<EditText>(R.id.etNumber).setText("7")
        picker.findViewById<View>(R.id.tvNumPickPositive).performClick()
        assertEquals(listOf("confirm 7"), events)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        picker.dismissDialog()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun cancelHidesThePickerAndClosesTheDialog() {
        picker.findViewById<View>(R.id.tvNumPickNegative).performClick()
        assertEquals(listOf("cancel"), events)
        assertEquals(View.GONE, picker.visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pickerShownAgainAfterACancelIsVisible() {
        picker.findViewById<View>(R.id.tvNumPickNegative).performClick()
        picker.show()
        assertEquals(View.VISIBLE, picker.visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aNewRangeUpdatesTheOnePicker() {
        val children = picker.childCount
        // A second setValueRange must reuse the picker's views: the child count stays the same and
        // the field shows the new start value 5.
        picker.setValueRange(5, 2, 20)
        assertEquals(children, picker.childCount)
        assertEquals("5", picker.findViewById<EditText>(R.id.etNumber).text.toString())
    }

    @Test
    fun numbersAboveTheRangeReachThePickersListenerAsAnAdd() {
        val ends = mutableListOf<Boolean>()
        picker.setOnDisabledClickedListener(object : NumberStepperPickerLayout.DisabledClickListener {
            override fun onDisabledClick(decrease: Boolean) {
                ends.add(decrease)
            }
        })
        // Typing 99, above the maximum of 10, makes the picker report true to the disabled-click
        // listener and put 10 back in the field.
        picker.findViewById<EditText>(R.id.etNumber).setText("99")
        assertEquals(listOf(true), ends)
        assertEquals("10", picker.findViewById<EditText>(R.id.etNumber).text.toString())
    }
}
