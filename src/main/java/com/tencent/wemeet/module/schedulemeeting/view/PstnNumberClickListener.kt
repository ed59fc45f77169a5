package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/** A tapped PSTN number joins by phone through it: its switchboard goes to the view model. */
class PstnNumberClickListener(private val view: MeetingInfoRefactorView) : (Variant) -> Unit {
    override fun invoke(item: Variant) {
        view.viewModel.handle(MeetingInfoViewModel.ACTION_CALL_IN_MEETING, item)
    }
}
