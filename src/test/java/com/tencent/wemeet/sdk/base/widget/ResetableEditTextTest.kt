package com.tencent.wemeet.sdk.base.widget

import android.text.InputFilter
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
        assertNull(input.compoundDrawablesRelative[2])
        input.isFocusableInTouchMode = true
        input.requestFocus()
        input.setText("abcd")
        assertNotNull(input.compoundDrawablesRelative[2])
        input.setText("")
        assertNull(input.compoundDrawablesRelative[2])
    }

    @Test
    fun setMaxLengthReplacesOnlyTheLengthFilters() {
        val input = editText()
        input.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        input.setMaxLength(3)
        input.setText("abcdef")
        assertEquals("ABC", input.text.toString())
        assertEquals(2, input.filters.size)
    }
}
