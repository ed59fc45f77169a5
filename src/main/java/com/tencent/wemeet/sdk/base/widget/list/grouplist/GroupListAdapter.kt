package com.tencent.wemeet.sdk.base.widget.list.grouplist

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

/**
 * A list of groups of rows (settings lists). Each row's background follows its place in its
 * group: a group title, the first, the last, a middle or the only row.
 */
open class GroupListAdapter<T : GroupItemModel>(
    viewHolderCreator: (View) -> BindableViewHolder<T>,
    @LayoutRes layoutId: Int = R.layout.tmsdk_group_setting_item
) : FunctionalAdapter<T>(viewHolderCreator, layoutId) {

    // Iteration order is list order.
    private var groupMap: Map<Int, List<T>> = LinkedHashMap()

    override fun bindViewHolder(holder: BindableViewHolder<T>, position: Int) {
        val item = getItem(position)
        item.backgroundType = computeBackgroundType(position)
        super.bindViewHolder(holder, position)
        if (holder is GroupSettingItemViewHolder) {
            // After the bind, which sets whether the row takes taps.
            holder.updateBackground(item.backgroundType, holder.itemView.isClickable)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BindableViewHolder<T>, position)
    }

    /**
     * The codes GroupSettingItemViewHolder.updateBackground draws: 0 a group title with rows
     * below, 5 a title alone, 1 the first row of an untitled group, 2 the last row, 4 the only
     * row, 3 a middle row.
     */
    private fun computeBackgroundType(position: Int): Int {
        val item = getItem(position)
        val group = groupMap[item.groupId] ?: return 3
        val index = group.indexOfFirst { it === item }
        return when {
            item.isTitle -> if (group.size == 1) 5 else 0
            group.size == 1 -> 4
            index == group.size - 1 -> 2
            index == 0 -> 1
            else -> 3
        }
    }

    /**
     * Shows the groups one after another, in the map's order.
     */
    fun setDataWithDiff(groups: Map<Int, List<T>>, diffCallback: DiffCallback<T>) {
        groupMap = groups
        setDataWithDiff(groups.values.flatten(), diffCallback)
    }
}
