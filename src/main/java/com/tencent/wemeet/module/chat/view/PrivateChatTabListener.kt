/*
 * Switches the member selection screen between its two lists when a tab is clicked.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.view.setVisible

class PrivateChatTabListener(
    private val selectMemberView: PrivateChatSelectMemberView
) : UserListTabIndicator.OnTabClickListener {
    override fun onTabClick(idx: Int) {
        // Index 0 shows the member list and index 1 shows the waiting room list. Any other index
        // hides both lists.
        selectMemberView.binding.rvListMemberSelect.setVisible(idx == 0)
        selectMemberView.binding.waitingRoomMembersRV.setVisible(idx == 1)
        // When tabItem is null, the lists still switch but the tab highlight is not updated.
        selectMemberView.tabItem?.setSelectedIndex(idx)
    }
}
