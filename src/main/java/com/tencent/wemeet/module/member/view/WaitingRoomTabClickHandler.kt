/*
 * Passes the tapped tab index straight to the tab view's switchTabListener function, without
 * checking the index.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator

class WaitingRoomTabClickHandler internal constructor(private val tabView: WaitingRoomTabView) : UserListTabIndicator.OnTabClickListener {
    override fun onTabClick(index: Int) {
        tabView.switchTabListener.invoke(index)
    }
}
