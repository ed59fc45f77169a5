package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/** The pay-plan tip's link asks the view model to change the plan. */
class ActionTextClickListener(private val view: MeetingInfoRefactorView) : (View) -> Unit {
    override fun invoke(v: View) {
        view.viewModel.handle(MeetingInfoViewModel.ACTION_CHANGE_PAY_PLAN, Variant.ofBoolean(true))
    }
}
