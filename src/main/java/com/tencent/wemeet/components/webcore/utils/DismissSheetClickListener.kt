/*
 * Click handler for an action sheet button that closes the captured sheet with its animation,
 * whatever view, position or button was clicked.
 */
package com.tencent.wemeet.components.webcore.utils

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

// Dismisses the sheet on click
private class DismissSheetClickListener(
    private val sheet: ActionSheetInterface
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    override fun invoke(
        v: View,
        position: Int,
        button: ActionSheetInterface.ActionSheetButton
    ) {
        sheet.dismissAnimated()
    }
}
