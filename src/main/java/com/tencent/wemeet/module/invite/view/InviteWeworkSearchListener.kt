/*
 * Links the invite view's search input to its view model: each text change is sent as a map keyed
 * search_text, cancelling logs and makes the search field leave search mode, and clearing does
 * nothing.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class InviteWeworkSearchListener internal constructor(
    private val inviteView: InmeetingInviteWeworkView
) : SearchInputView.SearchListener {

    override fun onSearchTextChanged(text: String) {
        // Every change is forwarded as is, including an empty text, since nothing is filtered
        // here.
        getViewModel(inviteView).handle(
            726687373,
            Variant.ofMap("search_text" to text),
        )
    }

    override fun onSearchCancelled() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "jdoe cancelSearch", null, "unknown_file", "unknown_method", 0)
        inviteView.binding.etSearch.onLeaveSearch()
    }

    override fun onSearchCleared() {
        // ignore
    }

}
