/*
 * When an upgrade-tips refresh is requested, sends a refresh action to the adapter's view model,
 * but only while the tab view has a view model attached.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.module.member.view.viewholder.UpgradeTipsCallback
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached

class WaitingRoomAttachHandler internal constructor(private val tabView: WaitingRoomTabView, private val adapter: WaitingRoomTabView.WaitingRoomAdapter) : UpgradeTipsCallback {
    override fun onRefresh() {
        // Attachment is checked on the tab view, while the call itself goes through the adapter's
        // view model.
        if (tabView.isViewModelAttached) {
            adapter.mViewModel.handle(122409012)
        }
    }
}
