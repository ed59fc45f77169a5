/*
 * Function object returning a new explicit intent for HomeActivity, with no extras or flags set.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity

object HomeIntentFactory : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, HomeActivity::class.java)
    }
}
