/*
 * Function object that builds an explicit intent for ChooseCountryActivity from the given context,
 * with no extras or flags.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.ChooseCountryActivity

object ChooseCountryIntentFactory : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ChooseCountryActivity::class.java)
    }
}
