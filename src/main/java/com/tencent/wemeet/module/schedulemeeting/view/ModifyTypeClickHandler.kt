/*
 * Click handler that opens the meeting-subject detail screen for the hosting activity. It passes
 * the current subject from meetingItemValue as the meeting_subject extra and swaps the default
 * transition for a fade.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.appcommon.mvvm.activity

internal class ModifyTypeClickHandler(private val scheduleRefactorView: ScheduleRefactorView) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        val intent = BaseModuleConfig.getMeetingSubjectDetailIntentBuilder().invoke(scheduleRefactorView.activity)
        intent.putExtra("meeting_subject", scheduleRefactorView.meetingItemValue.getString("subject"))
        ContextCompat.startActivity(scheduleRefactorView.activity, intent, null)
        // overridePendingTransition only affects a transition when it is called right after
        // startActivity, so it must stay after that call.
        scheduleRefactorView.activity.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
}
