package com.tencent.wemeet.sdk.meeting.inmeeting.view.section

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The title row of one section of a member search (in meeting, waiting room or invited). A cut
 * section shows its "more" text; a tap on it asks for the sections given here
 * ([showMeeting], [showWaiting], [showSearch]).
 */
class SectionHeaderHolder(
    itemView: View,
    private val showMeeting: Boolean,
    private val showWaiting: Boolean,
    private val showSearch: Boolean,
    private val callback: SearchListView.Callback?
) : BindableViewHolder<Variant.Map>(itemView) {

    private val title: TextView = itemView.findViewById(R.id.sectionTitle)

    private val more: TextView = itemView.findViewById(R.id.sectionMore)

    init {
        more.setOnClickListener { callback?.onMoreClick(showMeeting, showWaiting, showSearch) }
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        title.text = if (data.has("section_title")) data.getString("section_title") else ""
        val hadMore = data.has("section_had_more") && data.getBoolean("section_had_more")
        more.text = if (hadMore) data.getString("show_more_title") else ""
        more.setVisible(hadMore)
    }
}
