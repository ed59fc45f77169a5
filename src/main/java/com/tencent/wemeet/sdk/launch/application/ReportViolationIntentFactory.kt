/*
 * Function object returning a new explicit intent for ReportViolationActivity, with no extras or
 * flags set.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.ReportViolationActivity

object ReportViolationIntentFactory : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ReportViolationActivity::class.java)
    }
}
