/*
 * Reads the waiting room list's LinearLayoutManager and passes it to updateLastVisibleIndex on the
 * tab view.
 */
package com.tencent.wemeet.module.member.view

import androidx.recyclerview.widget.LinearLayoutManager

internal class DataChangedAction(private val tabView: WaitingRoomTabView) : () -> Unit {

    override fun invoke() {
        val lm = tabView.binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
        tabView.updateLastVisibleIndex(lm)
    }

}
