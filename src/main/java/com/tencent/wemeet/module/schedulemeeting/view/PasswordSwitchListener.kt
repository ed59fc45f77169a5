package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.databinding.ScheduleRefactorViewBinding
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.view.setVisibleOrGone
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The password switch shows the password field while it is on; turning it off hides the field
 * and the keyboard.
 */
internal class PasswordSwitchListener(
    private val binding: ScheduleRefactorViewBinding,
    private val view: ScheduleRefactorView
) : WMSwitch.OnCheckedChangedListener {
    override fun onCheckedChanged(wmSwitch: WMSwitch, isChecked: Boolean) {
        binding.clPasswordEtLayout.setVisibleOrGone(isChecked)
        if (!isChecked) {
            KeyboardHelper.hideSoftInput(view)
        }
    }
}
