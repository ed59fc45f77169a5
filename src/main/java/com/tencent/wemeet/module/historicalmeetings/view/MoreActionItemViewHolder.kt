package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/**
 * One row of the more-action sheet: shows the item's "title", and a tap hands the item to the
 * listener.
 */
internal class MoreActionItemViewHolder(
    itemView: View,
    private val listener: ItemSelectListener
) : BindableViewHolder<Variant>(itemView) {

    interface ItemSelectListener {
        fun onItemSelected(item: Variant)
    }

    override fun bindItem(position: Int, data: Variant) {
        itemView.findViewById<TextView>(R.id.tvAction).text = data.asMap().getString("title")
    }

    override fun onItemClick(position: Int, data: Variant) {
        listener.onItemSelected(data)
    }
}
