/*
 * Updates whether share links are enabled, rebuilds the panel items, and refreshes a visible sheet
 * only when the value actually changed.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getContext
import com.tencent.wemeet.sdk.util.PrivateWeworkController

// 当前会议是否支持分享邀请的prop
class ShareTargetPropHandler(
    private val dialog: MeetingSharingActionSheet,
    private val activity: Activity
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        // Saved before the overwrite so the change check below can compare old and new.
        val oldShareLink = dialog.isShareLinkEnabled
        dialog.isShareLinkEnabled = newValue.asBoolean()
        dialog.setItems(
            PrivateWeworkController.buildPanelItems(
                activity,
                dialog.isShareLinkEnabled,
                dialog.isLive,
                dialog.isShowDownloadButton
            )
        )
        // E.g. a showing sheet going from false to true re-presents the share panel if it was
        // presented, then updates the UI; true to true only rebuilds the items.
        if (dialog.isShowing) {
            // 显示中且分享链接状态变化时刷新面板
            if (dialog.isShareLinkEnabled != oldShareLink) {
                if (dialog.isSharePresented) {
                    dialog.showSharePanel(dialog.view.getContext())
                }
                dialog.updateUI()
            }
        }
    }
}
