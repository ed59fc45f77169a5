/*
 * Sets the save-button flag, rebuilds the panel items from the share-link, live and download
 * flags, and, when saving is shown, calls the sheet view model's handle with 478347259.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.PrivateWeworkController

// 是否应该显示保存按钮
class ShareEventHandler(
    private val dialog: MeetingSharingActionSheet,
    private val activity: Activity
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.isShowSaveButton = newValue.asBoolean()
        dialog.setItems(
            PrivateWeworkController.buildPanelItems(
                activity,
                dialog.isShareLinkEnabled,
                dialog.isLive,
                dialog.isShowDownloadButton
            )
        )
        // Only a true value triggers the call; false sends nothing.
        if (dialog.isShowSaveButton) {
            dialog.viewModel.handle(478347259)
        }
    }
}
