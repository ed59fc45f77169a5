/*
 * Sheet-wide click handler: whichever button is pressed, it closes the action sheet it was built
 * with, using the animated dismissal.
 */
package com.tencent.wemeet.module.settings.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

class ActionSheetDismissListener(private val actionSheet: ActionSheetInterface) :
    (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {

    override fun invoke(v: View, index: Int, button: ActionSheetInterface.ActionSheetButton) {
        actionSheet.dismissAnimated()
    }
}
