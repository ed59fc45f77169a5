package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/** A section header of the hands-up list (panelists or attendees): shows its section name. */
class HandupHeaderViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
    override fun bindItem(position: Int, data: Variant.Map) {
        itemView.findViewById<TextView>(R.id.handupHeaderTitle).text = data.getString("section_name")
    }
}
