package com.tencent.wemeet.module.schedulemeeting.view

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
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
        // The step not yet reached reads on white, its words apart from the active step's.
        val ink = { id: Int -> Bitmap.createBitmap(intArrayOf(view.findViewById<TextView>(id).currentTextColor), 1, 1, Bitmap.Config.ARGB_8888) }
        val white = Bitmap.createBitmap(intArrayOf(Color.WHITE), 1, 1, Bitmap.Config.ARGB_8888)
        val notReached = ink(R.id.descStepTwo)
        assertTrue(contrastOn(white, view.findViewById(R.id.descStepTwo)) >= 4.5)
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)

        view.advanceToSecondStep()
        view.setStepDesc(ScheduleStep.SECOND, "Invite")
        assertEquals("", first.text.toString())
        assertTrue(first.isSelected)
        assertTrue(second.isActivated)
        assertEquals("Invite", view.findViewById<TextView>(R.id.descStepTwo).text.toString())
        // ...and apart from the completed step's.
        assertTrue(apart(notReached, ink(R.id.descStepOne)) > 30)
    }
}
