package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** The PSTN fold arrow; the tree gives no action id for it (the core sends "can_fold"), so the tap is only logged. */
class PstnShowAllClickListener(private val view: MeetingInfoRefactorView) : (View) -> Unit {
    override fun invoke(v: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pstn fold arrow tapped on $view", null, "unknown_file", "unknown_method", 0)
    }
}
