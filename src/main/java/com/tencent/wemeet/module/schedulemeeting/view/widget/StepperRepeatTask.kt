/*
 * On each timer tick, posts one increment or decrement of the stepper to the UI thread. If the
 * context is not an activity, the tick does nothing.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import com.tencent.wemeet.ktextensions.asActivity
import java.util.TimerTask

class StepperRepeatTask(private val stepperView: StepperView, private val isIncrement : Boolean) : TimerTask() {

    override fun run() {
        stepperView.context.asActivity()?.runOnUiThread{
            if (isIncrement) {
                stepperView.increment()
            } else {
                stepperView.decrement()
            }
        }
    }

}
