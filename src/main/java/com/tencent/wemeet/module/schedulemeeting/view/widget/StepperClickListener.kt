/*
 * Reports a click on a disabled stepper button to the stepper's listener, passing true only for
 * the plus button.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.view.View
import com.tencent.wemeet.module.schedulemeeting.R

class StepperClickListener(private val stepperView: StepperView) : EventImageView.ClickListener {
        override fun onClick(view: View) {
            stepperView.disabledClickListener?.onDisabledClick(view.id == R.id.ivPlus)
        }
    }
