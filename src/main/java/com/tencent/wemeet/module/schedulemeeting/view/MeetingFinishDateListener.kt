/*
 * Receives the chosen end date for a repeating meeting and passes it on in whole seconds. It goes
 * both to the view model and, as an event, over EventBus. The activity is then closed.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnDateSelectedListener
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingDateEvent
import org.greenrobot.eventbus.EventBus
import java.util.Date

// 该类表示会议重复结束日期选择监听器。
class MeetingFinishDateListener(

    // 对应的会议重复结束设置视图对象。
    private val view: MeetingFinishRepeatView,

    ) : OnDateSelectedListener {

    /**
     * Integer division truncates milliseconds, so 90_500 ms becomes 90. The activity is finished
     * only after both the view model and the event bus have received the value.
     */
    override fun onDateSelected(date: Date, v: View) {
        // param@: 选择的作为结束日期的 Date.
        // param@: 当前的 Android 视图 View.

        // 以秒为单位传递所选日期。
        view.viewModel.handle(2, Variant.ofInteger(date.time / 1000))

        // The event carries the same seconds value that the view model received.
        EventBus.getDefault().post(SelectedFinishRepeatMeetingDateEvent(date.time / 1000))

        // 结束当前页面。
        view.activity.finish()
    }

}
