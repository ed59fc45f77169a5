/*
 * Checks the stepper's text as the user types. Empty text disables minus and enables plus, text
 * that fails to parse is cleared, and out-of-range numbers are clamped with a disabled-click
 * report.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.text.Editable
import android.text.TextWatcher

class StepperTextWatcher(private val stepperView: StepperView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.length == 0) {
            stepperView.minusView!!.isEnabled = false
            stepperView.plusView!!.isEnabled = true
            return
        }
        var current: Int
        current = try {
            s.toString().toInt()
        } catch (e: Exception) {
            // Clearing the text fires this watcher again with empty text, which lands in the first
            // branch.
            stepperView.numberEditText!!.setText("")
            return
        }
        // Example: with range 1..100, typing 150 sets the text to 100 and reports true. That
        // setText re-enters this watcher with 100, which is in range and only refreshes the
        // buttons.
        if (current < stepperView.minValue) {
            stepperView.setValue(stepperView.minValue)
            stepperView.disabledClickListener?.onDisabledClick(false)
        } else if (current > stepperView.maxValue) {
            stepperView.setValue(stepperView.maxValue)
            stepperView.disabledClickListener?.onDisabledClick(true)
        } else {
            stepperView.updateButtons()
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
