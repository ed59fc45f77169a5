/*
 * Backs a RecyclerView with a mutable list and routes taps, long presses and accessibility clicks
 * either to one adapter-level listener or to the tapped holder. createItemHolder takes each holder
 * from the subclass's newViewHolder and adds an item lookup callback, a touch listener and an
 * accessibility click action. Binding hands the item to the holder's bind or bindWithPayloads.
 * Each edit method changes data first and then sends its notify call.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The given list is kept by reference and changed in place by the edit methods; only
 * setDataWithDiff swaps it for a new list.
 */
abstract class BaseBindableAdapter<T : Any>(var data: MutableList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
        fun onItemLongClick(position: Int, item: T) {}
    }

    /**
     * When set, this listener gets every click and long click, and the holder's own handlers are
     * skipped.
     */
    private var onItemClickListener: OnItemClickListener<T>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BindableViewHolder<T>, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindViewHolder(holder as BindableViewHolder<T>,position,payloads)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent,viewType)
    }

    open fun createItemHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        val holder = newViewHolder(parent, viewType)
        // Lets the holder read the item at any position through getItem, so subclass overrides of
        // getItem are seen.
        holder.setCallback2 {
            getItem(it)
        }
        // A holder-supplied touch listener replaces the default TouchListener, which turns taps
        // and long presses into click dispatch.
        val listener: View.OnTouchListener =
            holder.getTouchListener() ?: TouchListener(parent, holder, this)
        holder.itemView.setOnTouchListener(listener)
        holder.itemView.isClickable = holder.isClickable
        //这里主要是针对 在开启了辅助功能 如talkBack的时候，进行数据点击增加支持
        ViewCompat.replaceAccessibilityAction(
            holder.itemView,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            null
        ) { v: View, args: AccessibilityViewCommand.CommandArguments? ->
            if (v.hasOnClickListeners()) {
                // With TalkBack on, the click action runs the view's own click listener if it has
                // one and reports it handled.
                v.performClick()
                true
            } else {
                // Otherwise the click goes through the same dispatch as a tap; a false result
                // leaves the action unhandled.
                notifyItemClick(holder)
            }
        }
        return holder
    }


    private fun notifyItemClick(holder: BindableViewHolder<T>): Boolean {
        val pos = holder.adapterPosition
        // A holder with no adapter position returns false, so the accessibility action reports
        // failure.
        if (RecyclerView.NO_POSITION == pos) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pos is RecyclerView.NO_POSITION", null,
                "unknown_file", "unknown_method", 0)
            return false
        }
        // A position past the end is dropped silently but still counted as handled.
        if (pos < 0 || pos >= itemCount) return true


        if (null != onItemClickListener) {
            onItemClickListener!!.onItemClick(pos, getItem(pos))
        } else {
            holder.onItemClick(pos, getItem(pos))
        }
        return true
    }

    private fun notifyItemLongClick(holder: BindableViewHolder<T>) {
        val pos = holder.adapterPosition
        if (RecyclerView.NO_POSITION == pos) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pos is RecyclerView.NO_POSITION", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        if (pos < 0 || pos >= itemCount) return
        if (null != onItemClickListener) {
            onItemClickListener!!.onItemLongClick(pos, getItem(pos))
        } else {
            holder.onItemLongClick(pos, getItem(pos))
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    open fun getItem(position: Int): T {
        return data[position]
    }

    abstract fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T>

    open fun bindViewHolder(holder: BindableViewHolder<T>, position: Int) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "holder = $holder, position = $position", null,
                "unknown_file", "unknown_method", 0)
        }
        holder.bind(position, getItem(position))
    }

    open fun bindViewHolder(
        holder: BindableViewHolder<T>,
        position: Int,
        payloads: List<Any>
    ) {
        // RecyclerView passes an empty payload list for a full rebind, so that case falls back to
        // the plain bind; otherwise only the holder's bindPayloads runs.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, position)
        } else {
            holder.bindWithPayloads(position, getItem(position), payloads)
        }

    }

    fun replaceAll(newData: List<T>) {
        data.clear();
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun clearAll() {
        data.clear();
        notifyDataSetChanged()
    }

    fun addItems(items: List<T>, front: Boolean) {
        if (front) {
            data.addAll(0, items)
            notifyItemRangeInserted(0, items.size)
        } else {
            // The old size is captured before appending so the inserted range starts right after
            // it: 5 items plus 3 appended notifies positions 5 to 7.
            val pos = data.size
            data.addAll(items)
            notifyItemRangeInserted(pos, items.size)
        }
    }

    fun removeItem(pos: Int) {
        data.removeAt(pos)
        notifyDataSetChanged()
    }

    fun removeItems(items: List<T>) {
        // Removes every element equal to any element of items; items not present are ignored.
        data.removeAll(items)
        notifyDataSetChanged()
    }

    interface DiffCallback<in T> {
        fun areItemsTheSame(oldDada: T, newData: T): Boolean

        fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    }

    open fun setDataWithDiff(newData: List<T>, diffCallback: DiffCallback<T>) {
        // The diff reads old items through adapter.data, so it must run before data is replaced,
        // and the updates are dispatched only afterwards so rebinding sees the new list; with move
        // detection off, moves appear as a removal plus an insertion.
        val result: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(DiffCallbackAdapter(diffCallback, this, newData),false)
        data = newData.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    companion object {
        // 供手势监听调用的点击分发入口
        fun <T : Any> invokeClick(adapter: BaseBindableAdapter<T>,viewHolder: BindableViewHolder<T>):Boolean{
            return adapter.notifyItemClick(viewHolder)
        }

        fun <T : Any> invokeLongClick(adapter: BaseBindableAdapter<T>, viewHolder: BindableViewHolder<T>) {
            adapter.notifyItemLongClick(viewHolder)
        }
    }

}
