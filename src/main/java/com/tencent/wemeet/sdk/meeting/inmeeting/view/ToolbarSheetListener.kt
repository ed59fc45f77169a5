/*
 * Keeps the toolbar in step with the more-actions sheet. Opening shows the spread icon, sends
 * action 31, and posts immersive true. Closing restores the fold icon, sends 32, and posts false.
 * Both send tips_type 18.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet

class ToolbarSheetListener(private val view: InMeetingToolbarModuleView): SweetSheet.SheetListener {
    override fun onOpen() {
        // Callbacks that arrive after the view detaches from the window return early and change
        // nothing.
        view.takeIf { it.isAttachedToWindow } ?: return
        view.getMoreIconViewOf().setImageResource(R.drawable.tmsdk_toolbar_icon_more_spread)
        view.viewModel.handle(31, Variant.CREATOR.ofMap("tips_type" to 18))
        view.postImmersiveEvent(true)
    }
    override fun onClose() {
        view.takeIf { it.isAttachedToWindow } ?: return
        view.getMoreIconViewOf().setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_toolbar_icon_more_fold)
        view.viewModel.handle(32, Variant.CREATOR.ofMap("tips_type" to 18))
        view.postImmersiveEvent(false)

    }
}
