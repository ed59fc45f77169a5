/*
 * Shows a RecyclerView list of raised-hand members split into a panelist section and an attendee
 * section. setData flattens the incoming map into small row maps that hold only a "type" and an
 * "index", and HandupUserAdapter picks a holder from each row's type. The last built list is kept
 * in mList so that setMoreDataState can submit it again, and the more-data row then rebinds with
 * the new moreDataState. The callback is told the attendee index when a scroll stops away from the
 * bottom, and it is asked for more data when the more-data row is tapped.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingCallback2
import com.tencent.wemeet.sdk.meeting.inmeeting.view.HandupHeaderViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.HandupUserInfoViewHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingHandupUserListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseUserListView<Variant.Map>(context, attrs, defStyle) {

    /**
     * MoreDataViewHolder compares moreDataState against these values. stateLoading shows the
     * progress bar, and any other value shows the text.
     */
    val stateEnd = 0
    val stateLoading = 1

    private var userId: String? = null
    /**
     * The dialog view is handed to each user-row holder only when that holder is created, so it
     * must be set before rows are first created.
     */
    private var memberMenuDialogView: InMeetingHandupMemberMenuDialogView? = null
    private var callback: InMeetingCallback2? = null
    /**
     * The section counts are overwritten only when that section's key is present in setData, so a
     * missing section keeps its previous values.
     */
    private var panelistTotalCount: Int = 0
    private var panelistLoadedCount: Int = 0
    private var attendeeTotalCount: Int = 0
    private var attendeeLoadedCount: Int = 0
    /**
     * Stays null until the first setData, so a call to setMoreDataState before that only stores
     * the state.
     */
    private var mList: ArrayList<Variant.Map>? = null
    private var moreDataState = stateEnd
    /**
     * An empty map means no more-data row is built. A non-empty map has type 5 and becomes the
     * more-data row.
     */
    private val moreDataMap = Variant.CREATOR.newMap()

    init {
        val huAdapter = HandupUserAdapter()
        adapter = huAdapter
        // View types 1 and 2 are the two user-row types, and each keeps up to 20 recycled holders.
        setRecycledViewPoolMaxSize(1, 20)
        setRecycledViewPoolMaxSize(2, 20)
    }

    /**
     * Acts only when the scroll goes idle away from the bottom. If the first visible row is an
     * attendee row (type 2), its section index goes to the callback. For example, with one
     * panelist header, two panelists and an attendee header, position 4 is type 2 with index 0, so
     * onScrollToAttendee(0) is called. Header rows and the more-data row are not reported.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val isInbottom = isInBottom()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "isInbottom = $isInbottom", null, "unknown_file", "unknown_method", 0)
            if (!isInbottom) {
                val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val type = mList?.get(firstVisibleItemPosition)?.getInt("type")
                val index = mList?.get(firstVisibleItemPosition)?.getInt("index")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "type = $type  index = $index", null, "unknown_file", "unknown_method", 0)
                if (type != null && type == 2) {
                    callback?.onScrollToAttendee(index!!)
                }
            }
        }
    }

    /**
     * True when the last fully visible position equals itemCount - 1. With an empty list both
     * sides are -1 (NO_POSITION and 0 - 1), so the result is also true.
     */
    fun isInBottom(): Boolean {
        val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
        val mInBottom = linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                linearLayoutManager.itemCount - 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isInBottom  mInBottom = $mInBottom", null, "unknown_file", "unknown_method", 0)

        return mInBottom
    }

    fun setMemberMenuDialogView(view: InMeetingHandupMemberMenuDialogView?) {
        memberMenuDialogView = view
    }

    fun setCallback(callback: InMeetingCallback2) {
        this.callback = callback
    }

    /**
     * Re-submits the same mList rather than rebuilding it, so the more-data row is rebound but is
     * never added or removed here.
     */
    fun setMoreDataState(state: Int) {
        moreDataState = state
        if (mList != null) {
            super.setList(mList!!)
        }
    }

    /**
     * This only changes moreDataMap. The row appears or disappears at the next setData. The list
     * holds a copy made at setData, not this map object.
     */
    fun setMoreDataTip(visible: Boolean, txt: String) {
        if (visible) {
            moreDataMap.clear()
            moreDataMap.set("type", 5)
            moreDataMap.set("more_data_txt", txt)
        } else {
            moreDataMap.clear()
        }
    }

    /**
     * Builds the rows in a fixed order: panelist header (3), panelist rows (1), attendee header
     * (4), attendee rows (2), then the optional more-data row (5). For example, with loaded_count
     * 2 for panelists, 3 for attendees and a non-empty moreDataMap, the list has 8 rows. The
     * attendee header gets index 3, which is list.size at that moment.
     */
    fun setData(data: Variant.Map) {
        val list = ArrayList<Variant.Map>()
        if (data.has("RaiseHandMemberListRaiseHandListFields_kPtrPanelist")) {
            val panelistMap = data.get("RaiseHandMemberListRaiseHandListFields_kPtrPanelist").asMap()
            val panelistSectionName = panelistMap.getString("section_name")
            panelistTotalCount = panelistMap.getInt("total_count")
            panelistLoadedCount = panelistMap.getInt("loaded_count")
            // A section with loaded_count of zero or less adds no header and no rows.
            if (panelistLoadedCount > 0) {
                val item = Variant.CREATOR.newMap()
                item.set("type", 3)
                item.set("section_name", panelistSectionName)
                item.set("index", 0)
                list.add(item)
                for (index in 0 until panelistLoadedCount) {
                    val item = Variant.CREATOR.newMap()
                    item.set("type", 1)
                    item.set("index", index)
                    list.add(item)
                }
            }
        }
        if (data.has("RaiseHandMemberListRaiseHandListFields_kPtrAttendee")) {
            val attendMap = data.get("RaiseHandMemberListRaiseHandListFields_kPtrAttendee").asMap()
            val attendeeSectionName = attendMap.getString("section_name")
            attendeeTotalCount = attendMap.getInt("total_count")
            attendeeLoadedCount = attendMap.getInt("loaded_count")
            if (attendeeLoadedCount > 0) {
                var item = Variant.CREATOR.newMap()
                item.set("type", 4)
                item.set("section_name", attendeeSectionName)
                item.set("index", list.size)
                list.add(item)

                for (index in 0 until attendeeLoadedCount) {
                    item = Variant.CREATOR.newMap()
                    item.set("type", 2)
                    item.set("index", index)
                    list.add(item)
                }
                // The more-data row is only added inside the attendee branch, so it needs at least
                // one loaded attendee.
                if (moreDataMap.isNotEmpty()) {
                    list.add(moreDataMap.copy())
                }
            }

        }
        // Kept for setMoreDataState, which re-submits it.
        mList = list
        super.setList(list)
    }

    /**
     * Calling this directly does not update mList, so a later setMoreDataState re-submits the list
     * from the last setData instead.
     */
    override fun setList(list: List<Variant.Map>) {
        super.setList(list)
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    private inner class HandupUserAdapter :
            LayoutBindableAdapter<Variant.Map>() {

        /**
         * The row's "type" is the view type, which keeps the holder choice in createHolder in step
         * with the rows built by setData.
         */
        override fun getItemViewType(position: Int): Int {
            return data[position].getInt("type")
        }

        override fun createHolder(
                viewCreateParams: LayoutBindableAdapter.ViewCreateParams,
                viewType: Int
        ): BindableViewHolder<Variant.Map> {
            // Types 1 and 2 share the user-row holder and layout, and types 3 and 4 share the
            // header holder. Any other type throws, so every row must carry a type from 1 to 5.
            return when (viewType) {
                1 -> {
                    val holder = HandupUserInfoViewHolder(
                            viewCreateParams.inflate2(R.layout.tmsdk_in_meeting_handup_list_user_info_item)
                    )
                    holder.setMemberMenuDialogView(memberMenuDialogView)
                    holder
                }
                2 -> {
                    val holder = HandupUserInfoViewHolder(
                            viewCreateParams.inflate2(R.layout.tmsdk_in_meeting_handup_list_user_info_item)
                    )
                    holder.setMemberMenuDialogView(memberMenuDialogView)
                    holder
                }
                3 -> {
                    HandupHeaderViewHolder(
                            viewCreateParams.inflate2(R.layout.tmsdk_in_meeting_handup_list_header_item)
                    )
                }
                4 -> {
                    HandupHeaderViewHolder(
                            viewCreateParams.inflate2(R.layout.tmsdk_in_meeting_handup_list_header_item)
                    )
                }
                5 -> {
                    MoreDataViewHolder(
                            viewCreateParams.inflate2(R.layout.tmsdk_in_meeting_handup_list_more_data_item)
                    )
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    private inner class MoreDataViewHolder(itemView: View) :
            BindableViewHolder<Variant.Map>(itemView) {
        override fun bindItem(position: Int, item: Variant.Map) {
            updateMoreDataView(position, item)
        }

        override fun onItemClick(position: Int, item: Variant.Map) {
            requestLoadMore(position, item)
        }

        protected fun updateMoreDataView(position: Int, item: Variant.Map) {
            val handupHeaderTitleView = itemView.findViewById<TextView>(R.id.handupHeaderTitle)
            val moreLoadingView = itemView.findViewById<ProgressBar>(R.id.loadMoreLoading)
            // When the key is missing, the title keeps whatever text the recycled view already
            // showed.
            if (item.has("more_data_txt")) {
                val txt = item.getString("more_data_txt")
                handupHeaderTitleView.text = txt
            }
            // Reads the outer view's current state at bind time, which is why setMoreDataState
            // re-submits the list.
            if (moreDataState == stateLoading) {
                handupHeaderTitleView.visibility = View.GONE
                moreLoadingView.visibility = View.VISIBLE
            } else {
                handupHeaderTitleView.visibility = View.VISIBLE
                moreLoadingView.visibility = View.GONE
            }
        }

        /**
         * Nothing here changes moreDataState. The spinner appears only after
         * setMoreDataState(stateLoading) is called.
         */
        fun requestLoadMore(position: Int, item: Variant.Map) {
            super.onItemClick(position, item)
            callback?.loadMoreData()
        }
    }

    companion object {
    }
}
