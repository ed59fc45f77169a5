/*
 * Shows a limit tip when a disabled stepper button is pressed.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.view.widget.NumberStepperPickerLayout
import com.tencent.wemeet.sdk.uikit.toast.WmToast

// 该类表示会议重复次数设置中点击不可用按钮时的提示监听器。
class RepeatValidationListener(

    // 对应的会议重复结束设置视图对象。
    private val view: MeetingFinishRepeatView,

    ) : NumberStepperPickerLayout.DisabledClickListener {

    override fun onDisabledClick(isGreaterThanTerm: Boolean) {
        // True selects the upper-limit tip and false the lower-limit tip; both texts come from the
        // view.
        if (isGreaterThanTerm) {
            WmToast.makeText(view.context.applicationContext, view.upperLimitTip, 0).show()
        } else {
            WmToast.makeText(view.context.applicationContext, view.lowerLimitTip, 0).show()
        }
    }

}
