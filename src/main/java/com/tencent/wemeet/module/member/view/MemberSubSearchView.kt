package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView

@WemeetModule(name = "member")
class MemberSubSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SubSearchView(context, attrs, defStyleAttr) {

    private val TAG = "MemberSubSearchView"

    /**
     * Until this is assigned, typing runs no search.
     */
    var searchStateHelper: SearchStateHelper? = null

    override fun doSearchUsers(text: String?) {
        // A null query is logged as an empty string but is still passed to the helper as null.
        Log.i(TAG, "doSearchUsers:${text ?: ""}")
        searchStateHelper?.search(text)
    }

    /**
     * Search results and list changes are forwarded to the base view unchanged.
     */
    fun onSearchResult(newValue: Variant.Map) {
        Log.i(TAG, "onSearchResult MembersVm_kUpdateSearchUI")
        updateSearchResult(newValue)
    }

    fun onWaitingUserListChanged(list: Variant.List) {
        updateWaitingUserList(list)
    }

    fun onUpdateUserList(newValue: Variant.List) {
        updateUserList(newValue)
    }

    /** The list that shows this bar's results in the webinar members sheet. */
    var engine: InMeetingUserSearchResultListView? = null

    fun onAttach() = attach()

    fun onDetach() = detach()

    /** Empties the search word, and the engine's results with it. */
    fun resetSearch() {
        setArguments(showMeeting, showWaiting, true, "")
        engine?.updateSearchResult(emptyList())
    }

    /** True when a search word was there and is now cleared, so the back press is used up. */
    fun onBackPressed(): Boolean {
        if (getSearchWord().isEmpty()) return false
        resetSearch()
        return true
    }

}
