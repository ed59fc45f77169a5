package com.tencent.wemeet.module.schedulemeeting.dialog

import android.content.Intent
import com.tencent.wemeet.sdk.activity.SingleSelectActivity2
import com.tencent.wemeet.sdk.base.host.DialogHost

/**
 * The mute-on-join choice: the app's pop-up single-select page, whose options and choice go
 * between its own view model and the core; the chosen option comes back to the schedule form as
 * its mute-on-join property.
 */
object MuteOnJoinDialog {
    fun show(host: DialogHost) {
        val activity = host.dialogActivity()
        activity.startActivity(Intent(activity, SingleSelectActivity2::class.java))
    }
}
