package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The result list of a member search. It holds the in-meeting, waiting-room and invite sections
 * with their titles, "more" texts and row limits; a subclass lays them out in buildSearchResult.
 */
abstract class SearchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * What the rows report to the search result view that holds the list.
     */
    interface Callback {
        fun onUserItemAction()
        fun onItemSelected(item: Variant.Map)
        fun onItemRemoved(item: Variant.Map)
        fun onItemOpened(item: Variant.Map)
        fun onMoreClick(showMeeting: Boolean, showWaiting: Boolean, showSearch: Boolean)
    }

    protected var mCallBack: Callback? = null

    /** The callback, for the row listeners the subclasses hand out. */
    val callBack: Callback? get() = mCallBack

    protected val mInMeetingData: MutableList<Variant.Map> = ArrayList()
    protected val mInWaitingData: MutableList<Variant.Map> = ArrayList()
    protected val mInviteData: MutableList<Variant.Map> = ArrayList()

    protected var mNeedSetionHeader = false

    protected var inMeetingSectionDesc = ""
    protected var inWaitingSectionDesc = ""
    protected var mInviteSectionDesc = ""

    protected var mInMeetingMoreDesc = ""
    protected var mInWaitingMoreDesc = ""
    protected var mInviteMoreDesc = ""

    // A limit of 0 or less shows the whole section.
    protected var mInMeetingMaxCount = 0
    protected var mInWaitingMaxCount = 0
    protected var mInviteMaxCount = 0

    fun setCallBack(callback: Callback?) {
        mCallBack = callback
    }

    fun setNeedSectionHeader(need: Boolean) {
        mNeedSetionHeader = need
    }

    /**
     * Lays the sections out as rows and returns the row count.
     */
    abstract fun buildSearchResult(): Int

    abstract fun updateSearchResult(data: List<Variant.Map>)

    private fun fill(target: MutableList<Variant.Map>, list: Variant.List) {
        target.clear()
        for (item in list) {
            // The user list names in-meeting users by their index alone.
            target.add(if (item.type() == Variant.TYPE_INTEGER) Variant.ofMap("index" to item.asInteger()) else item.asMap().copy())
        }
    }

    /**
     * Replaces the sections given, keeps the others.
     */
    fun setLists(inMeeting: Variant.List?, waiting: Variant.List?, invite: Variant.List?) {
        inMeeting?.let { fill(mInMeetingData, it) }
        waiting?.let { fill(mInWaitingData, it) }
        invite?.let { fill(mInviteData, it) }
    }

    /**
     * Reads one section of a search result: its rows ("search_list"), title ("section_desc"),
     * "more" text ("more_desc") and row limit ("max_count"). An absent section is emptied.
     */
    fun setSection(section: Int, info: Variant.Map?) {
        val list = info?.getOrNull("search_list")?.asList() ?: Variant.newList()
        val desc = info?.getString("section_desc").orEmpty()
        val more = info?.getString("more_desc").orEmpty()
        val max = info?.getInt("max_count") ?: 0
        when (section) {
            SECTION_IN_MEETING -> {
                fill(mInMeetingData, list)
                inMeetingSectionDesc = desc
                mInMeetingMoreDesc = more
                mInMeetingMaxCount = max
            }
            SECTION_WAITING -> {
                fill(mInWaitingData, list)
                inWaitingSectionDesc = desc
                mInWaitingMoreDesc = more
                mInWaitingMaxCount = max
            }
            else -> {
                fill(mInviteData, list)
                mInviteSectionDesc = desc
                mInviteMoreDesc = more
                mInviteMaxCount = max
            }
        }
    }

    fun clearSections() {
        mInMeetingData.clear()
        mInWaitingData.clear()
        mInviteData.clear()
        updateSearchResult(emptyList())
    }

    companion object {
        const val SECTION_IN_MEETING = 0
        const val SECTION_WAITING = 1
        const val SECTION_INVITE = 2
    }
}
