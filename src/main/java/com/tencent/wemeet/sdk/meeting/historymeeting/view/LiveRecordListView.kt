/*
 * Shows a vertical list of live records and turns row gestures into view-model messages that carry
 * the row index. updateData fills the adapter's backing list, and each LiveRecordItemHolder binds
 * one Variant.Map of string and boolean fields to its views. Taps on the row body, the delete
 * button and the copy-link button each close the swipe menu, check the index and forward it
 * through the shared viewModel. The view model must be set through setViewModel before taps have
 * any effect; until then the safe calls drop them.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SwipeMenuLayout

@WemeetModule(name = "app")
class LiveRecordListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var viewModel: StatefulViewModel? = null
    /**
     * Runs before mAdapter is built and gives the list a vertical linear layout.
     */
    init {
        layoutManager = LinearLayoutManager(context)
    }

    private val mAdapter = FunctionalAdapter<Variant.Map>(
        { v: View -> LiveRecordItemHolder(v) }, R.layout.tmsdk_live_record_list_item
    )

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below mAdapter or it
     * would attach an adapter that is still null.
     */
    init {
        adapter = mAdapter
    }

    fun setViewModel(vm: StatefulViewModel) {
        viewModel = vm
    }

    /**
     * Replaces every row with the given list and redraws the whole list at once; an empty list
     * leaves it blank.
     */
    fun updateData(data: List<Variant.Map>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Inner so that its click handlers can read mAdapter's data and the outer viewModel.
     */
    inner class LiveRecordItemHolder(itemView: View) :
        BindableViewHolder<Variant.Map>(itemView) {
        private val themeText: TextView = itemView.findViewById(R.id.theme)
        private val dateText: TextView = itemView.findViewById(R.id.date)
        private val expiredText: TextView = itemView.findViewById(R.id.fileExpired)
        private val expiredArrow: TextView = itemView.findViewById(R.id.tvArrow)
        private val deleteButton:TextView = itemView.findViewById(R.id.deleteRecord)
        private val copyLinkButton:TextView = itemView.findViewById(R.id.copyLinkRecord)
        private val swipeMenu:SwipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout)

        init {
            itemView.findViewById<View>(R.id.swipeContent).setOnClickListener {
                swipeMenu.quickClose()
                // adapterPosition is -1 while the layout is changing, and data may have shrunk
                // since this row was bound, so the index is bounds-checked before use.
                val idx = adapterPosition
                if (idx >= 0 && idx < mAdapter.data.size) {
                    onItemTapped(
                        idx,
                        mAdapter.data[idx]
                    )
                }
            }

            // delete the record at this position
            itemView.findViewById<View>(R.id.deleteRecord).setOnClickListener {
                swipeMenu.smoothClose()
                val idx = adapterPosition
                if (idx >= 0 && idx < mAdapter.data.size) {
                    viewModel?.handle(
                        884218,
                        Variant.ofInt(idx)
                    )
                }
            }

            // copy the link of the record at this position
            itemView.findViewById<View>(R.id.copyLinkRecord).setOnClickListener {
                swipeMenu.smoothClose()
                val idx = adapterPosition
                if (idx >= 0 && idx < mAdapter.data.size) {
                    viewModel?.handle(
                        458398,
                        Variant.ofInt(idx)
                    )
                }
            }
        }

        override fun bindItem(idx: Int, item: Variant.Map) {
            bindData(idx, item)
        }

        /**
         * Sends the adapter's own item click through the same handler as a tap on the row body, so
         * both paths send the same message.
         */
        override fun onItemClick(idx: Int, item: Variant.Map) {
            onItemTapped(idx, item)
        }

        fun onItemTapped(idx: Int, item: Variant.Map) {
            viewModel?.handle(
                306574,
                Variant.ofInt(idx)
            )
        }

        protected fun bindData(idx: Int, item: Variant.Map) {
            themeText.text =
                item["LiveRecordListMobileRecordListFields_kStringLiveRecordSubject"].asString()
            dateText.text =
                item["LiveRecordListMobileRecordListFields_kStringLiveRecordDate"].asString()
            deleteButton.text = item["LiveRecordListMobileRecordListFields_kStringLiveRecordDeleteButtonText"].asString()
            copyLinkButton.text = item["LiveRecordListMobileRecordListFields_kStringLiveRecordCopyLinkButtonText"].asString()
            // Each branch sets both views' visibility because holders are recycled; without this,
            // a reused row could keep the previous item's expired label or arrow.
            if (item["LiveRecordListMobileRecordListFields_kBooleanLiveRecordIsExpired"].asBoolean()) {
                expiredText.text =
                    item["LiveRecordListMobileRecordListFields_kStringLiveRecordExpiredText"].asString()
                expiredText.visibility = VISIBLE
                expiredArrow.visibility = GONE
            } else {
                expiredText.visibility = GONE
                expiredArrow.visibility = VISIBLE
            }
        }
    }
}
