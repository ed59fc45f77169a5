/*
 * Checks the clearable text field, built with an end drawable taken from an attribute set. The end
 * slot, index 2 of the relative compound drawables, is filled only while the field has focus and
 * holds text. A tap over the icon's place while the icon is hidden leaves the text alone.
 * setMaxLength swaps the length filter while keeping the other filters.
 */
package com.tencent.wemeet.sdk.base.widget

import android.os.SystemClock
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResetableEditTextTest {

    /**
     * The drawableEnd attribute supplies the drawable that the field puts into and takes out of
     * the end slot.
     */
    private fun editText(): ResetableEditText {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.drawableEnd, "@drawable/tmsdk_back_normal")
            .build()
        return ResetableEditText(RuntimeEnvironment.getApplication(), attrs)
    }

    @Test
    fun theClearIconShowsOnlyWhileFocusedWithText() {
        val input = editText()
        input.setText("abc")
        // Text alone is not enough: the field has no focus yet, so the end slot stays empty.
        assertNull(input.compoundDrawablesRelative[2])
        // Being focusable in touch mode lets requestFocus succeed even when the view is in touch
        // mode; the text change that follows then fills the slot.
        input.isFocusableInTouchMode = true
        input.requestFocus()
        input.setText("abcd")
        assertNotNull(input.compoundDrawablesRelative[2])
        input.setText("")
        assertNull(input.compoundDrawablesRelative[2])
    }

    @Test
    fun aTapWhereTheHiddenClearIconWouldBeKeepsTheText() {
        val input = editText()
        input.setText("abc")
        input.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        input.layout(0, 0, 300, 60)
        // In the 300×60 layout, x is 300 minus the right padding minus 2, near the right edge
        // where an end icon would be, and y is 30, the vertical middle.
        val x = input.width - input.paddingRight - 2f
        val y = input.height / 2f
        fun tap() {
            val t = SystemClock.uptimeMillis()
            input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            input.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        }
        // Unfocused, the icon is hidden: a tap where it would be keeps the text.
        tap()
        assertEquals("abc", input.text.toString())
    }

    @Test
    fun setMaxLengthReplacesOnlyTheLengthFilters() {
        val input = editText()
        input.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        input.setMaxLength(3)
        input.setText("abcdef")
        // AllCaps still runs and the new limit of 3 applies, so "abcdef" becomes "ABC". The filter
        // count stays 2, so the old limit of 10 was replaced, not joined by a second length
        // filter.
        assertEquals("ABC", input.text.toString())
        assertEquals(2, input.filters.size)
    }
}
