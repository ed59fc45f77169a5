package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The auto-record switch of the record sheet: the new state goes to the view model under the id
 * of its auto-record property, as the schedule's auto-record switch does.
 */
class DismissProvider(private val view: RecordScheduleFragmentView) : WMSwitch.SwitchChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        view.getViewModel().handle(325661184, Variant.ofMap("auto_record_check" to isChecked))
    }
}
