/*
 * Exercises StepperView, the minus and plus number control, under Robolectric. setRange clamps the
 * start value and disables the button at a reached end. Typed numbers outside the range are
 * clamped and reported through the disabled-click listener, true for the upper end and false for
 * the lower. A tap on a disabled button reports without changing the value, a hold cancelled by a
 * parent must stop repeating, and a negative minimum must throw IllegalArgumentException.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import com.tencent.wemeet.module.schedulemeeting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StepperViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The stepper is made the activity's content view, so it sits in a window and can take
     * touches.
     */
    private val stepper = StepperView(activity).also { activity.setContentView(it) }
    private val reported = mutableListOf<Boolean>()

    init {
        stepper.setOnDisabledClickedListener(object : StepperView.DisabledClickListener {
            override fun onDisabledClick(isAdded: Boolean) {
                reported.add(isAdded)
            }
        })
    }

    /**
     * Presses the button, runs the main looper's tasks due within the next 100 ms, then lifts the
     * finger.
     */
    private fun tap(id: Int) {
        val button = stepper.findViewById<EventImageView>(id)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun rangeClampsTheStartAndTheButtonsStopAtItsEnds() {
        // A start of 20 above the maximum 10 is clamped to 10, which leaves plus disabled; a start
        // of 3, equal to the minimum 3, disables only minus.
        stepper.setRange(20, 2, 10)
        assertEquals(10, stepper.value)
        assertFalse(stepper.findViewById<EventImageView>(R.id.ivPlus).isEnabled)

        stepper.setRange(3, 3, 10)
        assertFalse(stepper.findViewById<EventImageView>(R.id.ivMinus).isEnabled)
        assertTrue(stepper.findViewById<EventImageView>(R.id.ivPlus).isEnabled)
    }

    @Test
    fun typedNumbersOutsideTheRangeAreClampedAndReported() {
        stepper.setRange(5, 2, 10)
        val field = stepper.findViewById<EditText>(R.id.etNumber)
        field.setText("50")
        assertEquals(10, stepper.value)
        field.setText("1")
        assertEquals(2, stepper.value)
        assertEquals(listOf(true, false), reported)

        // An empty field reads back as -1.
        field.setText("")
        assertEquals(-1, stepper.value)
    }

    @Test
    fun tappingTheDisabledEndTellsWhichEnd() {
        stepper.setRange(10, 2, 10)
        tap(R.id.ivPlus)
        assertEquals(10, stepper.value)
        assertEquals(listOf(true), reported)
    }

    /** A hold that a parent takes over (the button gets a cancel, no up) stops stepping and lets the button go. */
    @Test
    fun holdTakenOverByAParentStopsStepping() {
        stepper.setRange(1, 1, 50)
        val plus = stepper.findViewById<EventImageView>(R.id.ivPlus)
        val t = SystemClock.uptimeMillis()
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(plus.isPressed)
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        assertFalse(plus.isPressed)
        // The repeat runs on its timer's own thread, so real time passes before the steps are counted.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        // Records the value once the cancel has had time to act, then checks that 800 ms more of
        // waiting adds no steps.
        val afterCancel = stepper.value
        Thread.sleep(800)
        ShadowLooper.idleMainLooper()
        assertEquals(afterCancel, stepper.value)
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeRangeIsRefused() {
        stepper.setRange(0, -1, 10)
    }
}
