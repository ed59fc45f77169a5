/*
 * Sends each edit of the join-password field to the host info view's view model as a string, using
 * event id 631413.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.text.Editable
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog

internal class HistoryMeetingInfoPwdWatcher internal constructor(
    private val hostView: HistoryMeetingInfoView,
) : JoinPwdInputDialog.TextChangeListener {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is sent as the text "null", because toString on a null receiver returns
        // that string.
        hostView.getViewModel().handle(
            631413,
            Variant.ofString(s.toString())
        )
    }
}
