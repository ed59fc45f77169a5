/*
 * Connects the sub-search panel to the member dialog. Item picks and removals reuse the member
 * view's click and long-click handling. Key edits are copied into the member view's search input.
 * Each call uses safe calls, so nothing happens to the member view when the dialog has none.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView

class SubSearchListener(private val fragment: MeetingUsersDialogFragment) : SubSearchView.Callback {

    override fun onSearchItemSelected(item: Variant.Map) {
        fragment.getUserListMemberView()?.handleMemberClick(item)
    }

    override fun onSearchItemRemoved(item: Variant.Map) {
        fragment.getUserListMemberView()?.handleMemberLongClick(item)
    }

    override fun cancel() {
        // Cancel clears the member search before leaving the panel.
        fragment.getUserListMemberView()?.clearSearch()
        fragment.showPreviousPanel()
    }

    override fun onSearchKeyChanged(newSearchKey: String) {
        fragment.getUserListMemberView()?.binding?.searchInput?.setSearchText(newSearchKey)
    }

    override fun onSearchKeySubmitted(newSearchKey: String) {
        fragment.getUserListMemberView()?.binding?.searchInput?.setSearchText(newSearchKey)
        // The text is set first, then the panel switches back, and only then is the keyboard shown
        // on the member view's search input.
        fragment.showPreviousPanel()
        fragment.getUserListMemberView()?.binding?.searchInput?.showKeyboard()
    }
}
