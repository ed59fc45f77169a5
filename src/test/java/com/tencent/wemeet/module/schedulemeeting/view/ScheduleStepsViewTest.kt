package com.tencent.wemeet.module.schedulemeeting.view

import android.widget.TextView
import com.tencent.wemeet.module.schedulemeeting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleStepsViewTest {

    @Test
    fun secondStepMarksTheFirstCompletedAndNumbersTheSecond() {
        val view = ScheduleStepsView(RuntimeEnvironment.getApplication())
        val first = view.findViewById<TextView>(R.id.iconStepOne)
        val second = view.findViewById<TextView>(R.id.iconStepTwo)
        assertEquals("1", first.text.toString())
        assertEquals("2", second.text.toString())

        view.advanceToSecondStep()
        view.setStepDesc(ScheduleStep.SECOND, "Invite")
        assertEquals("", first.text.toString())
        assertTrue(first.isSelected)
        assertTrue(second.isActivated)
        assertEquals("Invite", view.findViewById<TextView>(R.id.descStepTwo).text.toString())
    }
}
