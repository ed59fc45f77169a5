/*
 * Forwards events from the sub search view to the member selection screen. Selecting a member
 * passes it on, while removing a member does nothing. Key changes are copied into the tab search
 * view.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView

class PrivateChatSearchListener(
    private val selectMemberView: PrivateChatSelectMemberView
) : SubSearchView.Callback {
    override fun onMemberSelected(member: Variant.Map) {
        selectMemberView.selectMember(member)
    }

    override fun onMemberRemoved(member: Variant.Map) {}

    override fun cancel() {
        selectMemberView.exitSearchMode()
    }

    override fun onSearchKeyChanged(newSearchKey: String) {
        selectMemberView.binding.tabSearchView.setSearchKey(newSearchKey)
    }

    /**
     * The order matters: the key is stored first, then the sub search is hidden, and only then is
     * the tab search finished.
     */
    override fun onSearchSubmitted(newSearchKey: String) {
        selectMemberView.binding.tabSearchView.setSearchKey(newSearchKey)
        selectMemberView.hideSubSearch()
        selectMemberView.binding.tabSearchView.finishSearch()
    }

}
