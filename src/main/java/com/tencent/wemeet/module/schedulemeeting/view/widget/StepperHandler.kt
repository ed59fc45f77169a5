/*
 * Runs on the given looper. Any message it receives sets the stepper's step to 10, whatever the
 * message holds.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.os.Handler
import android.os.Looper
import android.os.Message

class StepperHandler(private val stepperView: StepperView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        stepperView.step = 10
    }
}
