/*
 * Forwards search-box events to the member view: text changes update the search helper's key,
 * starting begins a search, and closing clears the member search.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView

class SearchInputListener(private val memberView: UserListMemberView) : SearchInputView.Callback {

    override fun onSearchTextChanged(text: String?) {
        memberView.getSearchHelper().updateSearchKey(text.toString())
    }

    override fun onSearchStarted() {
        memberView.getSearchHelper().startSearch()
    }

    override fun onSearchClosed() {
        memberView.clearSearch()
    }
}
