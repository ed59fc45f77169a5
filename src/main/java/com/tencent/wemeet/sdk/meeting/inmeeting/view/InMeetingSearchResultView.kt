package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The search layer of a member list: the result list, which an ancestor [SearchListDelegate]
 * supplies by layout id, and the "not found" text.
 *
 * Search states: 0 entered, 1 ready (no keyword yet), 2 nothing found, 3 found, 4 left.
 */
class InMeetingSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SearchListView.Callback {

    interface Callback {
        fun onSearchItemSelected(item: Variant.Map)
        fun onSearchItemRemoved(item: Variant.Map)
        fun onSearchItemOpened(item: Variant.Map)
        fun onSearchStateChanged(searchValid: Boolean, keySwitchVisible: Boolean, keySwitchOn: Boolean)
        fun onSearchCleared()
        fun onMemberMenuRequested()
    }

    /**
     * An ancestor that names the layout of the result list and takes the inflated list.
     */
    interface SearchListDelegate {
        fun getSearchListlayoutId(): Int
        fun setSearchListView(searchListView: SearchListView)
    }

    /**
     * A list owner told of taps in the result list; what it does not override stays a no-op.
     */
    interface Observer {
        fun onSearchCleared() = Unit
        fun onSearchItemClick(item: Variant.Map) = Unit
        fun onMoreClick(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean) = Unit
    }

    /**
     * A [SearchListDelegate] that sets the inflated list up itself and names the params of the
     * list's view.
     */
    interface SearchListProvider : SearchListDelegate {
        fun getViewParams(): Variant
        fun initList(list: SearchListView)
        override fun setSearchListView(searchListView: SearchListView) = initList(searchListView)
    }

    private var callback: Callback? = null
    private var observer: Observer? = null
    private var webinar = false

    private val notFoundView = TextView(context).apply { visibility = View.GONE }

    var listView: SearchListView? = null
        private set

    private var needSectionHeader = false

    var searchState: Int = 4
        private set

    init {
        addView(notFoundView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (listView == null) {
            findDelegate()?.let { createList(it) }
        }
    }

    private fun findDelegate(): SearchListDelegate? {
        var parent = parent
        while (parent != null) {
            if (parent is SearchListDelegate) return parent
            parent = parent.parent
        }
        return null
    }

    private fun createList(delegate: SearchListDelegate) {
        val list = LayoutInflater.from(context).inflate(delegate.getSearchListlayoutId(), this, false) as SearchListView
        addView(list, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        list.setNeedSectionHeader(needSectionHeader)
        list.setCallBack(this)
        listView = list
        delegate.setSearchListView(list)
        applyState()
    }

    fun setObserver(callback: Callback?) {
        this.callback = callback
    }

    fun setObserver(observer: Observer?) {
        this.observer = observer
    }

    fun detach() {
        callback = null
        observer = null
    }

    /** A webinar's search; its "more" rows switch lists instead of opening a sub-search. */
    fun setIsWebinar(webinar: Boolean) {
        this.webinar = webinar
    }

    fun setNeedSectionHeader(need: Boolean) {
        needSectionHeader = need
        listView?.setNeedSectionHeader(need)
    }

    fun setNotFoundDesc(desc: String) {
        notFoundView.text = desc
    }

    fun setSearchState(state: Int) {
        searchState = state
        if (state == 4) {
            listView?.clearSections()
        }
        applyState()
    }

    private fun applyState() {
        listView?.visibility = if (searchState == 1 || searchState == 3) View.VISIBLE else View.GONE
        notFoundView.visibility = if (searchState == 2) View.VISIBLE else View.GONE
    }

    fun hasSearchResult(): Boolean = (listView?.adapter?.itemCount ?: 0) > 0

    /**
     * Shows the current lists as they are, for a search layer with no keyword.
     */
    fun updateLists(userList: Variant.List?, waitingList: Variant.List?, inviteList: Variant.List?) {
        val list = listView ?: return
        list.setLists(userList, waitingList, inviteList)
        list.buildSearchResult()
    }

    /**
     * Takes a search result of the view model and tells whether any row was found.
     */
    fun updateSearchResult(result: Variant.Map): Boolean {
        result.getOrNull("not_found_desc")?.let { setNotFoundDesc(it.asString()) }
        val list = listView ?: return false
        list.setSection(SearchListView.SECTION_IN_MEETING, result.getMap("in_meeting_search_info"))
        list.setSection(SearchListView.SECTION_WAITING, result.getMap("waiting_member_search_info"))
        list.setSection(SearchListView.SECTION_INVITE, result.getMap("invite_search_info"))
        return list.buildSearchResult() > 0
    }

    override fun onUserItemAction() {
        callback?.onMemberMenuRequested()
    }

    override fun onItemSelected(item: Variant.Map) {
        callback?.onSearchItemSelected(item)
        observer?.onSearchItemClick(item)
    }

    override fun onItemRemoved(item: Variant.Map) {
        callback?.onSearchItemRemoved(item)
    }

    override fun onItemOpened(item: Variant.Map) {
        callback?.onSearchItemOpened(item)
    }

    override fun onMoreClick(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean) {
        callback?.onSearchStateChanged(showMeeting, showWaiting, showSearch)
        observer?.onMoreClick(showMeeting, showWaiting, showSearch)
    }
}
