/*
 * Relays a stepper's disabled click, with its add flag, to the picker layout's listener when one
 * is set.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

class NumberStepperValueForwarder(private val pickerLayout : NumberStepperPickerLayout) : StepperView.DisabledClickListener{
    override fun onDisabledClick(isAdded: Boolean) {
        val listener = pickerLayout.disabledClickListener
        listener?.onDisabledClick(isAdded)
    }
}
