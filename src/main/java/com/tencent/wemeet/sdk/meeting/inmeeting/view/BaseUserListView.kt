package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * A vertical list of meeting members whose rows come from a bindable adapter the subclass sets.
 * [setList] replaces every row; [updateData] moves, inserts and removes only the rows that
 * changed, rows counting as the same when they are equal.
 */
open class BaseUserListView<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    @Suppress("UNCHECKED_CAST")
    private val listAdapter: BaseBindableAdapter<T>?
        get() = adapter as? BaseBindableAdapter<T>

    open fun setList(list: List<T>) {
        listAdapter?.replaceAll(list)
    }

    open fun updateData(data: List<T>) {
        listAdapter?.setDataWithDiff(data, object : BaseBindableAdapter.DiffCallback<T> {
            override fun areItemsTheSame(oldDada: T, newData: T): Boolean = oldDada == newData

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        })
    }

    /** Keeps up to [max] scrapped rows of [viewType] for reuse. */
    fun setRecycledViewPoolMaxSize(viewType: Int, max: Int) {
        recycledViewPool.setMaxRecycledViews(viewType, max)
    }
}
