/*
 * Turns the in-meeting, waiting-room and invite search results held by the SearchListView base
 * into one flat row list and shows it. buildSearchResult puts a header map before each non-empty
 * group. It cuts a group to its max count when the group overflows and another group has rows. It
 * then hands the list to updateSearchResult, which replaces the adapter data and reports whether
 * any rows are shown. The inner adapter picks a holder for each row from its keys: rows with
 * "index" are users, and other rows are typed by in_meeting_search_ui_type.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.viewholder.UserItemHolder
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.HorizontalLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.section.SectionHeaderHolder
import com.tencent.wemeet.module.base.R as BaseR

/**
 * 会中搜索列表
 */
@WemeetModule(name = "member")
class InMeetingUserSearchResultListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    SearchListView(context, attrs, defStyleAttr) {
    /**
     * Handed to each user-row holder only when that holder is created, so a later call to the
     * setter does not reach holders that already exist.
     */
    private var memberMenuDialogView: InMeetingMemberMenuDialogView? = null

    fun setMemberMenuDialogView(view: InMeetingMemberMenuDialogView?) {
        this.memberMenuDialogView = view
    }

    /**
     * A single listener instance shared by every waiting-room row holder.
     */
    private val waitingRoomListener = WaitingRoomListener(this)

    private val adapter = UserSearchResultListAdapter()

    init {
        layoutManager = HorizontalLayoutManager(context)
        //关闭局部刷新动画
        itemAnimator = null
        // Passes the private adapter field, the same instance whose data updateSearchResult
        // replaces.
        setAdapter(adapter)
    }

    private inner class UserSearchResultListAdapter : LayoutBindableAdapter<Variant.Map>() {
        init {
            // Ids come from getItemId, which returns the position, so a row's id changes whenever
            // rows before it are added or removed.
            setHasStableIds(true)
        }

        /**
         * View types 0 to 6 come from getItemViewType: 0 is a user row with an action callback and
         * the member menu, 1 and 6 use the invite layout, 2, 3 and 5 are section headers that
         * differ in their three flags, and 4 is a waiting-room row.
         */
        override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, viewType: Int):
                BindableViewHolder<Variant.Map> = when (viewType) {
            0 -> {
                val item = inflater.inflate2(R.layout.tmsdk_in_meeting_user_info_item)
                UserItemHolder(item).apply {
                    // mCallBack is read when the action fires, and a null callback skips the call.
                    setOnActionListener { mCallBack?.onUserItemAction() }
                    setMemberMenuDialog(memberMenuDialogView)
                }


            }
            1 -> {
                val item = inflater.inflate2(R.layout.tmsdk_in_meeting_user_invite_item)
                UserItemHolder(item)
            }
            2 -> {
                val view = inflater.inflate2(BaseR.layout.tmsdk_in_meeting_section_item)
                SectionHeaderHolder(view, true, false, true, mCallBack)
            }
            3 -> {
                val view = inflater.inflate2(BaseR.layout.tmsdk_in_meeting_section_item)
                SectionHeaderHolder(view, false, true, true, mCallBack)
            }
            4 -> {
                val item = inflater.inflate2(R.layout.tmsdk_item_waiting_room)
                // The inflated root must be a WaitingRoomItemView, or the cast throws.
                WaitingRoomItemHolder(
                    item as WaitingRoomItemView,
                    waitingRoomListener
                )
            }
            5 -> {
                val view = inflater.inflate2(BaseR.layout.tmsdk_in_meeting_section_item)
                SectionHeaderHolder(view, false, false, true, mCallBack)
            }
            6 -> {
                val item = inflater.inflate2(R.layout.tmsdk_in_meeting_user_invite_item)
                UserItemHolder(item)
            }
            else -> {
                // Reached only if getItemViewType returns a value outside 0 to 6, which its
                // mapping never does.
                throw ViewTypeIllegalArgumentException("viewType not find")
            }
        }

        /**
         * Header maps from buildSearchResult carry no index, so they fall to the second branch.
         * Example: a map with index and status 2 gives 1 (invite layout), and a map without index
         * whose ui type is 3 gives 4, a waiting-room row.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data[position]
            return if (item.has("index")) {
                // 是会中用户
                if (!item.has("status") || item.getInt("status") == 0) {
                    0
                } else {
                    1
                }
            } else {
                //按搜索结果类型映射
                when (item.get("in_meeting_search_ui_type").asInt()) {
                    0 -> 2
                    1 -> {
                        // A non-zero status selects the invite layout, and zero selects the user
                        // layout.
                        if (item.getInt("status") != 0) {
                            1
                        } else {
                            0
                        }
                    }
                    2 -> 3
                    3 -> 4
                    4 -> 5
                    5 -> 6
                    else -> throw IllegalArgumentException()
                }
            }

        }

        override fun getItemId(position: Int): Long = position.toLong()
    }

    /**
     * A separate subtype, so it can be caught apart from the plain IllegalArgumentException that
     * getItemViewType throws.
     */
    class ViewTypeIllegalArgumentException(msg: String) : IllegalArgumentException(msg)

    /**
     * Returns the row count with headers included. Example: with a max of 3, five in-meeting rows
     * and one invite row give a header, 3 users with section_had_more true, then a header and 1
     * invite, for 6 rows in total. With no waiting or invite rows, all five users are shown.
     */
    override fun buildSearchResult(): Int {
        val newData: MutableList<Variant.Map> = ArrayList()
        if (!mInMeetingData.isEmpty()) {
            // Only the in-meeting header depends on mNeedSetionHeader; without it the users are
            // added with no header and are never cut.
            if (mNeedSetionHeader) {
                val inMeetingTitleData = Variant.CREATOR.newMap()
                inMeetingTitleData.set("section_title", inMeetingSectionDesc)
                inMeetingTitleData.set("in_meeting_search_ui_type", 0)
                newData.add(inMeetingTitleData)
                // A max count of 0 or less means no limit.
                if (mInMeetingMaxCount > 0) {
                    if (mInMeetingData.size > mInMeetingMaxCount && (mInWaitingData.size > 0 || mInviteData.size > 0)) {
                        inMeetingTitleData.set("show_more_title", mInMeetingMoreDesc)
                        inMeetingTitleData.set("section_had_more", true)
                        newData.addAll(mInMeetingData.subList(0, mInMeetingMaxCount))
                    } else {
                        inMeetingTitleData.set("show_more_title", "")
                        inMeetingTitleData.set("section_had_more", false)
                        newData.addAll(mInMeetingData)
                    }
                } else {
                    inMeetingTitleData.set("show_more_title", "")
                    inMeetingTitleData.set("section_had_more", false)
                    newData.addAll(mInMeetingData)
                }

            } else {
                newData.addAll(mInMeetingData)
            }
        }
        /**
         * The waiting and invite groups always get a header when they are non-empty.
         */
        if (!mInWaitingData.isEmpty()) {
            val inWaitingRoomTitleData = Variant.CREATOR.newMap()
            inWaitingRoomTitleData.set("section_title", inWaitingSectionDesc)
            inWaitingRoomTitleData.set("in_meeting_search_ui_type", 2)
            newData.add(inWaitingRoomTitleData)
            if (mInWaitingMaxCount > 0) {
                // The group is cut only when another group also has rows, so a lone group is
                // always shown whole.
                if (mInWaitingData.size > mInWaitingMaxCount && (mInviteData.size > 0 || mInMeetingData.size > 0)) {
                    inWaitingRoomTitleData.set("show_more_title", mInWaitingMoreDesc)
                    inWaitingRoomTitleData.set("section_had_more", true)
                    newData.addAll(mInWaitingData.subList(0, mInWaitingMaxCount))
                } else {
                    inWaitingRoomTitleData.set("show_more_title", "")
                    inWaitingRoomTitleData.set("section_had_more", false)
                    newData.addAll(mInWaitingData)
                }
            } else {
                inWaitingRoomTitleData.set("show_more_title", "")
                inWaitingRoomTitleData.set("section_had_more", false)
                newData.addAll(mInWaitingData)
            }
        }
        if (!mInviteData.isEmpty()) {
            val inviteTitleData = Variant.CREATOR.newMap()
            inviteTitleData.set("section_title", mInviteSectionDesc)
            // getItemViewType maps header type 4 to view type 5.
            inviteTitleData.set("in_meeting_search_ui_type", 4)
            newData.add(inviteTitleData)
            if (mInviteMaxCount > 0) {
                if (mInviteData.size > mInviteMaxCount && (mInWaitingData.size > 0 || mInMeetingData.size > 0)) {
                    inviteTitleData.set("show_more_title", mInviteMoreDesc)
                    inviteTitleData.set("section_had_more", true)
                    newData.addAll(mInviteData.subList(0, mInviteMaxCount))
                } else {
                    inviteTitleData.set("show_more_title", "")
                    inviteTitleData.set("section_had_more", false)
                    newData.addAll(mInviteData)
                }
            } else {
                inviteTitleData.set("show_more_title", "")
                inviteTitleData.set("section_had_more", false)
                newData.addAll(mInviteData)
            }
        }
        /**
         * The adapter receives the full list before the size is returned.
         */
        updateSearchResult(newData)
        return newData.size
    }

    /**
     * Removes every old row and inserts every new one in two notifications rather than diffing, so
     * each update rebinds all rows.
     */
    override fun updateSearchResult(data: List<Variant.Map>) {
        val removeLen = adapter.data.size
        adapter.data.clear()
        adapter.notifyItemRangeRemoved(0, removeLen)
        adapter.data.addAll(data)
        adapter.notifyItemRangeInserted(0, data.size)
        // Called after every update, including an empty one, and passes false when there are no
        // rows.
        visibleListener?.invoke(data.isNotEmpty())
    }

    /**
     * Stays null until setVisibleListener is called; until then, updates skip the callback.
     */
    private var visibleListener: ((Boolean) -> Unit)? = null

    /** Hears after each update whether results are shown (the update had rows). */
    fun setVisibleListener(listener: (Boolean) -> Unit) {
        // Replaces any earlier listener.
        visibleListener = listener
    }
}
