/*
 * Posted by onVisibilityChanged when the tab view turns VISIBLE; refreshes the last visible index
 * from the list.
 */
package com.tencent.wemeet.module.member.view

import androidx.recyclerview.widget.LinearLayoutManager

internal class VisibilityChangedAction(private val tabView: WaitingRoomTabView) : () -> Unit {

    override fun invoke() {
        val lm = tabView.binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
        tabView.updateLastVisibleIndex(lm)
    }

}
