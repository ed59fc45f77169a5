package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/** The PSTN arrow asks the view model to fold or unfold the number list; it answers with new PSTN info. */
class PstnShowAllClickListener(private val view: MeetingInfoRefactorView) : (View) -> Unit {
    override fun invoke(v: View) {
        view.viewModel.handle(MeetingInfoViewModel.ACTION_SWITCH_PSTN_FOLD)
    }
}
