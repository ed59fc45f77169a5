package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** The pay-plan tip's link on the meeting-details page; the tree gives no action id for it, so the tap is only logged. */
class ActionTextClickListener(private val view: MeetingInfoRefactorView) : (View) -> Unit {
    override fun invoke(v: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pay plan tip tapped on $view", null, "unknown_file", "unknown_method", 0)
    }
}
