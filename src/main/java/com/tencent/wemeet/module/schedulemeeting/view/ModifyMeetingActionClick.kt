package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

/** A row of the more-actions sheet (cancel, delete, modify …) sends its item; the item names the action. */
class ModifyMeetingActionClick(
    private val view: MeetingInfoRefactorView,
    private val item: Variant.Map
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    override fun invoke(v: View, position: Int, button: ActionSheetInterface.ActionSheetButton) {
        view.viewModel.handle(MeetingInfoViewModel.ACTION_MORE_ACTION_ITEM, item)
    }
}
