/*
 * Posted by onScreenOrientationChanged; refreshes the last visible index from the members list's
 * LinearLayoutManager after rotation.
 */
package com.tencent.wemeet.module.member.view

import androidx.recyclerview.widget.LinearLayoutManager

internal class ScreenOrientationAction(private val tabView: WaitingRoomTabView) : () -> Unit {

    override fun invoke() {
        val lm = tabView.binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
        tabView.updateLastVisibleIndex(lm)
    }

}
