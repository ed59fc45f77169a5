/*
 * Suspending extension that asks the activity's pip controller whether picture-in-picture is
 * allowed and reports a code map to the view model through event 54. On the enable path it waits,
 * dismisses every dialog held by DialogManager, tries to enter pip and logs the outcome.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.delay

/**
 * 请求切换小窗
 *
 * 不允许进入小窗时返回 -1031；无需进入小窗时返回 0；
 * 否则延迟 1 秒后尝试进入小窗，成功返回 0，失败返回 -1031
 */
internal suspend fun InMeetingView.switchPIPModel(enable: Boolean) {

    // The view's context must resolve to an activity that is an InMeetingController, or this cast
    // throws.
    val activity = this.context.asActivity() as InMeetingController
    val controller = activity.pipController
    // 是否允许进入小窗
    if (!controller.canEnterPip()) {
        // The permission check runs before enable is read, so a disable request also reports -1031
        // when pip is not allowed.
        viewModel.handle(54, Variant.ofMap("code" to -1031))
        return
    }

    if (!enable) {
        viewModel.handle(54, Variant.ofMap("code" to 0))
    } else {
        // 延迟1秒后进入小窗
        delay(1000L)
        DialogManager.getInstance().dismissAll()
        // 切换小窗
        val success = controller.tryEnterPip()
        viewModel.handle(
            54,
            Variant.ofMap("code" to if (success) 0 else -1031)
        )
        // The result is logged only on the enable path, after the code has been sent.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enterPIP success=$success", null, "unknown_file", "unknown_method", 0)
    }
}
