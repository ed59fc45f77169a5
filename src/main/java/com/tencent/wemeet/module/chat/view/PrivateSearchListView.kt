/*
 * Flattens the search result held by the SearchListView base class into one list of rows and shows
 * each row as a plain TextView. buildSearchResult and updateSearchResult both clear the shared
 * rows list, refill it and notify the adapter, so the one called last decides what is shown. A tap
 * is routed by the kind of row: a member goes to the click listener, a "more" row to the base
 * class's callback, and a header does nothing.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView

/**
 * The search result of the private-chat receiver picker: the in-meeting and waiting-room sections
 * (with their titles when asked for), each cut at its row limit with its "more" row. A tapped
 * member goes to the listener set with [setItemOnClickListener].
 */
@WemeetModule(name = "chat")
class PrivateSearchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SearchListView(context, attrs, defStyleAttr) {

    /**
     * A header has no item and moreSection -1; a member row has its item; a "more" row has no item
     * and the section it expands.
     */
    private class Row(val text: String, val item: Variant.Map? = null, val moreSection: Int = -1)

    private val rows = ArrayList<Row>()
    private var itemClickListener: ((Variant.Map) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    fun setItemOnClickListener(listener: (Variant.Map) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Returns only the count of member rows. For example, 5 in-meeting members with a limit of 3
     * and no waiting members give a header, 3 members and a "more" row, and return 3.
     */
    override fun buildSearchResult(): Int {
        rows.clear()
        addSection(SECTION_IN_MEETING, inMeetingSectionDesc, mInMeetingData, mInMeetingMaxCount, mInMeetingMoreDesc)
        addSection(SECTION_WAITING, inWaitingSectionDesc, mInWaitingData, mInWaitingMaxCount, mInWaitingMoreDesc)
        adapter?.notifyDataSetChanged()
        return rows.count { it.item != null }
    }

    private fun addSection(section: Int, desc: String, data: List<Variant.Map>, maxCount: Int, moreDesc: String) {
        if (data.isEmpty()) {
            return
        }
        if (mNeedSetionHeader && desc.isNotEmpty()) {
            rows.add(Row(desc))
        }
        // A limit of 0 or less shows every row.
        val shown = if (maxCount > 0) data.take(maxCount) else data
        shown.forEach { rows.add(Row(it.getString("title"), it)) }
        if (shown.size < data.size) {
            rows.add(Row(moreDesc, moreSection = section))
        }
    }

    /**
     * Search results get no headers, no limit and no "more" rows.
     */
    override fun updateSearchResult(data: List<Variant.Map>) {
        rows.clear()
        data.forEach { rows.add(Row(it.getString("title"), it)) }
        adapter?.notifyDataSetChanged()
    }

    private fun onRowClicked(row: Row) {
        val item = row.item
        if (item != null) {
            itemClickListener?.invoke(item)
        } else if (row.moreSection >= 0) {
            // The first two flags say which section the tapped "more" row belongs to.
            mCallBack?.onMoreClick(row.moreSection == SECTION_IN_MEETING, row.moreSection == SECTION_WAITING, true)
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            (holder.itemView as TextView).text = row.text
            holder.itemView.setOnClickListener { onRowClicked(row) }
        }

        override fun getItemCount(): Int = rows.size
    }
}
