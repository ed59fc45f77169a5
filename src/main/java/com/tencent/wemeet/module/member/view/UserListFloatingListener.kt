/*
 * Forwards the floating user view's exposure and click events to the member view. Each one is
 * launched through launchWhenAttached in the member view's view-model scope, not called directly.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached

class UserListFloatingListener(private val memberView: UserListMemberView) : InMeetingUserListView.FloatingUserViewListener {
    override fun onExposure(manager: InMeetingUserListFloatingViewManager) {
        memberView.getViewModelScope().launchWhenAttached {
            memberView.onFloatingViewExposure(manager)
        }
    }

    override fun onClick(manager: InMeetingUserListFloatingViewManager) {
        memberView.getViewModelScope().launchWhenAttached {
            memberView.onFloatingViewClick(manager)
        }
    }
}
