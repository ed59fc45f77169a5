/*
 * Handles confirmation of a repeat count in the number picker. A count of -1 is treated as invalid
 * and only shows a tip. Any other count goes to the view model and, as an event, to EventBus,
 * after which the dialog is dismissed and the activity closed.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.view.widget.NumberStepperPickerLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingTimesEvent
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import org.greenrobot.eventbus.EventBus

// 该类表示会议重复次数设置数字选择监听器。
class RepeatNumberPickerListener(

    // 对应的会议重复结束设置视图对象。
    private val view: MeetingFinishRepeatView,

    ) : NumberStepperPickerLayout.ConfirmListener {

    override fun onConfirm(number: Int) {
        // param@: 选中的 重复次数 Int.

        // 判断是否输入有效的 重复次数 Int。
        if (number == -1) {
            // Returning here keeps the dialog and activity open, so the user can pick again.
            WmToast.makeText(view.context.applicationContext, view.invalidValueTip, 0).show()
            return
        }

        // The count is widened to Long, and the same map shape is sent in the event.
        view.viewModel.handle(161131, Variant.ofMap("value" to number.toLong()))

        // 通过 EventBus 发布包含重复次数的 SelectedFinishRepeatMeetingTimesEvent。
        EventBus.getDefault().post(SelectedFinishRepeatMeetingTimesEvent(Variant.ofMap("value" to number.toLong())))

        // 关闭重复次数设置弹窗。
        view.repeatNumPickerLayout.dismissDialog()

        // Finishing comes last, after the value has been delivered and the dialog dismissed.
        view.activity.finish()
    }

    /**
     * Cancelling does nothing; the dialog's own handling applies.
     */
    override fun onCancel() {
    }
}
