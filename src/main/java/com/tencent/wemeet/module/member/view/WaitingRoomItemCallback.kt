/*
 * Turns waiting-room row events into view model actions. Allow and remove each send the row's map
 * first and then their own action code, while an item click goes to the tab view's member-click
 * listener if one is set.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant

class WaitingRoomItemCallback internal constructor(private val adapter: WaitingRoomTabView.WaitingRoomAdapter, private val tabView: WaitingRoomTabView) : WaitingRoomItemHolder.WaitingRoomItemListener {
    override fun onAllow(info: Variant.Map) {
        // The row map always goes before the action code; remove follows the same two-step order.
        adapter.mViewModel.handle(1052742469, info)
        adapter.mViewModel.handle(63844178)
    }

    override fun onRemove(info: Variant.Map) {
        adapter.mViewModel.handle(1052742469, info)
        adapter.mViewModel.handle(952478575)
    }

    override fun onItemClick(info: Variant.Map) {
        val callback = tabView.waitingMemberClickListener
        callback?.onWaitingMemberClick(info)
    }
}
