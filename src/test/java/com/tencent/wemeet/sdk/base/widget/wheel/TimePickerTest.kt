/*
 * Robolectric tests cover a TimePickerView built through TimePickerBuilder. Only the fourth of the
 * seven type flags is on, and its wheel is read as INDEX_HOUR; the picker also gets an item
 * formatter, a ":00" label, a start at 9:00 on a fixed day and an optional range. The listener
 * keeps the last date and view it was given. The tests move the hour wheel either by setting
 * currentItem or by synthetic touch drags, press confirm, and compare the reported Date with
 * at(hour).
 */
package com.tencent.wemeet.sdk.base.widget.wheel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Date

/** The hour picker as the upload-log page builds it: one hour wheel over the page. */
@RunWith(RobolectricTestRunner::class)
class TimePickerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val page = FrameLayout(context)
    private var picked: Pair<Date, View>? = null
    private val listener = object : OnTimeSelectListener {
        override fun onTimeChanged(date: Date, v: View) {
            picked = date to v
        }
    }

    /**
     * The day is fixed and seconds and milliseconds are zeroed, so two Dates from this helper
     * differ only by hour.
     */
    private fun at(hour: Int): Calendar = Calendar.getInstance().apply {
        set(2026, Calendar.DECEMBER, 14, hour, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun hourPicker(start: Calendar? = null, end: Calendar? = null): TimePickerView =
        TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(false, false, false, true, false, false, false))
            .setItemFormatter { if (it is Int) String.format("%02d", it + 1) else null }
            .setLabel(null, null, null, ":00", null, null)
            .setDate(at(9))
            .setRangeDate(start, end)
            .setDecorView(page)
            .build(TimePickerView::class.java)

    @Test
    fun confirmReportsTheHourOnTheWheelWithTheOpeningViewAndCloses() {
        val picker = hourPicker()
        val anchor = View(context)
        picker.show(anchor)
        val hours = picker.wheels[PickerOptions.INDEX_HOUR]
        // Keeping only the VISIBLE entries leaves exactly one, so no wheel but the hour wheel
        // shows.
        assertEquals(listOf(View.VISIBLE), picker.wheels.map { it.visibility }.filter { it == View.VISIBLE })
        assertEquals("10:00", hours.getItemText(hours.currentItem))

        // Item 15 is expected to come back as 15:00 on the same fixed day.
        hours.currentItem = 15
        picker.confirmButton.performClick()
        assertEquals(at(15).time, picked!!.first)
        // assertSame requires the very view passed to show to be handed back, not an equal one.
        assertSame(anchor, picked!!.second)
        assertFalse(picker.isShowing)
    }

    @Test
    fun aPickOutsideTheRangeIsKeptToItsEnd() {
        // The range runs from 8:00 to 12:00; item 20 lies past its end, and the reported date is
        // expected to be clamped to 12:00.
        val picker = hourPicker(at(8), at(12))
        picker.show(View(context))
        picker.wheels[PickerOptions.INDEX_HOUR].currentItem = 20
        picker.confirmButton.performClick()
        assertEquals(at(12).time, picked!!.first)
    }

    @Test
    fun aDragSettlesOnTheNearestItemAndAPlainWheelStopsAtItsEnds() {
        val hours = hourPicker().wheels[PickerOptions.INDEX_HOUR]
        // An UNSPECIFIED height lets the wheel pick its own; the test treats that height as five
        // items tall.
        hours.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        hours.layout(0, 0, 200, hours.measuredHeight)
        val itemHeight = hours.measuredHeight / 5f

        // An upward drag of 2.3 items from item 9 reaches 11.3, which settles on the nearest item,
        // 11.
        drag(hours, 300f, 300f - itemHeight * 2.3f)
        assertEquals(11, hours.currentItem)
        // Dragging down 40 items from 11 would go far below 0, and a wheel that is not cyclic
        // stops at 0.
        drag(hours, 0f, itemHeight * 40)
        assertEquals(0, hours.currentItem)

        hours.isCyclic = true
        drag(hours, 300f, 300f + itemHeight)
        // On a cyclic wheel, dragging down one item from 0 wraps to the last item, 23.
        assertEquals(23, hours.currentItem)
    }

    /**
     * One down, one move and one up are sent 10 ms apart at the same x, with the whole distance
     * covered in the single move.
     */
    private fun drag(wheel: BaseWheelView, from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, from, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, to, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, to, 0))
    }
}
