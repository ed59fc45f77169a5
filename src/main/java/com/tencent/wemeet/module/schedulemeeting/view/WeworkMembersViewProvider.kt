/*
 * Each call looks up the view with id inflateInviteWeWorkMembers on scheduleRefactorView; the
 * result is not cached.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.module.schedulemeeting.R

internal class WeworkMembersViewProvider(private val scheduleRefactorView: ScheduleRefactorView) : () -> android.view.View {
    override fun invoke(): android.view.View {
        return scheduleRefactorView.findViewById<View>(R.id.inflateInviteWeWorkMembers)
    }
}
