/*
 * Handles a membership choice. It shows descText on the wmMembership row and stores membershipType
 * on scheduleRefactorView. It then sends the same type to the view model as an int Variant under a
 * fixed action id, so the local view is updated before the view model learns of the change.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

internal class MembershipSelectHandler(private val scheduleRefactorView: ScheduleRefactorView) : (String, Int) -> Unit {
    override fun invoke(descText: String, membershipType: Int) {
        onMembershipSelected(descText, membershipType)
    }

    fun onMembershipSelected(descText: String, membershipType: Int) {
        scheduleRefactorView.binding.wmMembership.setDescText(descText)
        scheduleRefactorView.setMembershipType(membershipType)
        scheduleRefactorView.viewModel.handle(
            1075159107,
            Variant.ofInt(membershipType)
        )
    }
}
