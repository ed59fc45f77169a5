package com.tencent.wemeet.components.webcore.utils

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

// Handles the image selection sheet item click
private class SheetItemClickListener(
    private val helper: ChooseImageHelper,
    private val sourceType: Long
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    /**
     * Selection always goes through requestStoragePermission; the clicked view, position and button
     * are ignored.
     */
    override fun invoke(
        v: View,
        position: Int,
        button: ActionSheetInterface.ActionSheetButton
    ) {
        (helper).requestStoragePermission(SheetItemSelectedAction(helper, sourceType))
    }
}
