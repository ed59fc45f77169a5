/*
 * Displays a vertical list of Variant.Map items, one row per map, each showing the map's nickname.
 * Construction installs a linear layout manager and a FunctionalAdapter whose rows are bound by
 * the inner NameViewHolder. Row clicks are reported through the listener passed to
 * setOnItemClickListener.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

@WemeetModule(name = "join_meeting")
class SearchHistoryNameListView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    /**
     * Each row inflates the search-history name item layout and is wrapped in a NameViewHolder,
     * which binds the map into it.
     */
    private val mAdapter: FunctionalAdapter<Variant.Map> =
        FunctionalAdapter<Variant.Map>({ itemView -> NameViewHolder(itemView) }, R.layout.tmsdk_search_history_name_item)

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, changes to the list show at once instead of animating.
        itemAnimator = null
        adapter = mAdapter
    }

    fun setOnItemClickListener(listener: BaseBindableAdapter.OnItemClickListener<Variant.Map>) {
        mAdapter.setOnItemClickListener(listener)
    }

    private inner class NameViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val nameText = itemView.findViewById<TextView>(R.id.tvSearchContactsName)

        override fun bindItem(position: Int, item: Variant.Map) {
            nameText.text = item.getString("nickname")
        }
    }

    companion object
}
