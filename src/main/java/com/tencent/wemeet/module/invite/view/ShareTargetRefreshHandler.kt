/*
 * Sets the download-button flag, rebuilds the panel items with it, and calls the view model's
 * handle with 688759670 only when the flag is true.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.PrivateWeworkController

class ShareTargetRefreshHandler(
    private val dialog: MeetingSharingActionSheet,
    private val activity: Activity
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        dialog.isShowDownloadButton = newValue.asBoolean()
        // The new download flag is passed straight into buildPanelItems, so the rebuilt items
        // reflect it.
        dialog.setItems(PrivateWeworkController.buildPanelItems(
            activity,
            dialog.isShareLinkEnabled,
            dialog.isLive,
            dialog.isShowDownloadButton
        ))
        if (dialog.isShowDownloadButton) {
            dialog.viewModel.handle(688759670)
        }
    }

}
