/*
 * Keeps an activity alive only if it is a FlagsHolder whose flags have bit 1L set per
 * BitUtils.hasFlag; every other activity finishes.
 */
package com.tencent.wemeet.sdk.activity

import android.app.Activity
import com.tencent.wemeet.sdk.base.ActivityFinishFilter
import com.tencent.wemeet.sdk.bits.BitUtils

class NoInMeetingExcludeFilter: ActivityFinishFilter {
    override fun shouldFinish(activity: Activity): Boolean {
        if (activity is FlagsHolder) {
            return !BitUtils.hasFlag(activity.flags, 1L)
        } else {
            return true
        }
    }
}
