/*
 * Routes search-result view events to the member view. Selecting an item uses the member click
 * path, removing uses the long-click path, and opening shows the waiting-member menu. Clearing
 * exits search through the search helper. Search state changes go out on the event bus instead of
 * to the member view.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.GotoSubSearchEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import org.greenrobot.eventbus.EventBus

class SearchResultListener(private val memberView: UserListMemberView) :
    InMeetingSearchResultView.Callback {

    override fun onSearchItemSelected(item: Variant.Map) {
        memberView.handleMemberClick(item)
    }

    override fun onSearchItemRemoved(item: Variant.Map) {
        memberView.handleMemberLongClick(item)
    }

    override fun onSearchItemOpened(item: Variant.Map) {
        memberView.showWaitingMemberMenu(item)
    }

    override fun onSearchStateChanged(
        searchValid: Boolean,
        keySwitchVisible: Boolean,
        keySwitchOn: Boolean
    ) {
        // Posted sticky, so a subscriber that registers later still receives the most recent
        // search state.
        EventBus.getDefault().postSticky(
            GotoSubSearchEvent(
                searchValid,
                keySwitchVisible,
                keySwitchOn
            )
        )
    }

    override fun onSearchCleared() {
        memberView.getSearchHelper().exitSearch()
    }

    override fun onMemberMenuRequested() {
        memberView.handleMemberMenuShow.invoke()
    }
}
