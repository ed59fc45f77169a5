/*
 * Action sheet click handler that logs the click and passes its captured actionText, not anything
 * from the clicked button, to the helper's extraActionCallback.
 */
package com.tencent.wemeet.components.webcore.utils

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

// Handles the extra action sheet item click
private class ExtraActionClickListener(
    private val helper: ChooseImageHelper,
    private val actionText: String
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    override fun invoke(
        v: View,
        position: Int,
        button: ActionSheetInterface.ActionSheetButton
    ) {
        // The log is written even when extraActionCallback is null, and in that case the click
        // does nothing else.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "ChooseImage extra action",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        (helper).extraActionCallback?.invoke(actionText)
    }
}
