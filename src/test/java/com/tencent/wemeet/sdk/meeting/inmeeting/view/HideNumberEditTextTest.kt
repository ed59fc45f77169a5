package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HideNumberEditTextTest {
    /** Typed text is kept; while a stored number differs from the shown one, typing replaces the shown one. */
    @Test
    fun typingPastAShownNumberKeepsOnlyTheTypedPart() {
        val field = HideNumberEditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        field.setText(" 138****5678")
        assertEquals("138****5678", field.hiddenText)
        assertEquals("138****5678", field.maskedText)

        field.maskedText = "13812345678"
        field.append("9")

        assertEquals("9", field.text.toString())
        assertEquals("9", field.maskedText)
        assertEquals(1, field.selectionStart)
    }
}
