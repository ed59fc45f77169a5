/*
 * A single-choice list in which the selected position lives in this view rather than in the data.
 * Rows read that position when they bind, and a tap moves it and rebinds the old and new rows.
 * selectItem reads the current choice back from the adapter's data.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

/**
 * The members a new host can be picked from. One row is selected at a time; a tap selects the row
 * and tells the listener.
 */
class SpecifiedHostListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    fun interface ItemSelectListener {
        fun onItemSelected(position: Int, map: Variant.Map?)
    }

    private var itemSelectListener: ItemSelectListener? = null

    /**
     * -1 means nothing is selected, and selectItem then yields null through getOrNull.
     */
    private var selectIndex = -1

    private val listAdapter = object : LayoutBindableAdapter<Variant.Map>() {
        override fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<Variant.Map> =
            RowHolder(params.inflate2(R.layout.tmsdk_wm_member_specified_host_item))
    }

    /** The selected row's item, or null when none is selected. */
    val selectItem: Variant.Map?
        get() = listAdapter.data.getOrNull(selectIndex)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = listAdapter
    }

    fun setData(list: List<Variant.Map>, selectIndex: Int) {
        // Set before the data is replaced, so the rows bound for the new list already see the new
        // selection.
        this.selectIndex = selectIndex
        listAdapter.replaceAll(list)
    }

    fun setOnItemClickCallback(listener: ItemSelectListener) {
        itemSelectListener = listener
    }

    private inner class RowHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val name: TextView = itemView.findViewById(R.id.tvHostName)

        override fun bindItem(position: Int, data: Variant.Map) {
            name.text = if (data.has("nickname")) data.getString("nickname") else ""
            itemView.isSelected = position == selectIndex
        }

        override fun onItemClick(position: Int, data: Variant.Map) {
            // Only the previous and new rows rebind. With row 2 selected, a tap on row 5 clears
            // row 2's selected state, sets row 5's, then passes 5 and its map to the listener.
            val old = selectIndex
            selectIndex = position
            listAdapter.notifyItemChanged(old)
            listAdapter.notifyItemChanged(position)
            itemSelectListener?.onItemSelected(position, data)
        }
    }
}
