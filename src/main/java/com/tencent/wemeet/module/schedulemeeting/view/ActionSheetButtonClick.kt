package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

/** The sheet-wide listener of the more-actions sheet: any button press closes the sheet. */
class ActionSheetButtonClick(private val actionSheet: ActionSheetInterface) :
    (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    override fun invoke(v: View, position: Int, button: ActionSheetInterface.ActionSheetButton) {
        actionSheet.dismissAnimated()
    }
}
