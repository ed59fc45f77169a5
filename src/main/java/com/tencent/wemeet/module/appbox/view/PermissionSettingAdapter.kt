/*
 * Flattens grouped permission items into one list and gives each row a background type from its
 * place in its group. setGroups joins the groups in map iteration order, keeps the map and diffs
 * the new list in. bindViewHolder then computes the type for each position, stores it on the item
 * and applies it to PreferenceItemViewHolder rows before the base binding runs. The types are 1
 * for the list title, 2 for the first item, 3 for the last, 4 for a middle item, 5 for a sole
 * item, 6 for a group title and -1 for out of range.
 */
package com.tencent.wemeet.module.appbox.view

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** 带分组背景的权限设置列表adapter */
class PermissionSettingAdapter(
    viewHolderCreator: (View) -> BindableViewHolder<PreferenceItem>,
    @LayoutRes layoutId: Int = R.layout.tmsdk_wm_appbox_permission_setting_item
) : FunctionalAdapter<PreferenceItem>(viewHolderCreator, layoutId) {

    companion object {}

    /**
     * Maps group id to its items; used to find an item's index within its group and replaced as a
     * whole by setGroups.
     */
    private var groupMap: Map<Int, List<PreferenceItem>> = LinkedHashMap()

    override fun bindViewHolder(holder: BindableViewHolder<PreferenceItem>, position: Int) {
        if (holder is PreferenceItemViewHolder) {
            val item = getItem(position)
            val groupType = computeGroupType(position)
            item.backgroundType = groupType
            holder.updateBackground(groupType)
        }
        super.bindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Sends RecyclerView's binding through bindViewHolder so the background type is set first.
        bindViewHolder(holder as BindableViewHolder<PreferenceItem>, position)
    }


    private fun computeGroupType(position: Int): Int {
        if (position >= data.size) {
            return -1
        }
        val item = getItem(position)
        if (position == 0 && item.isTitle) {
            // 整个adapter的title项
            return 1
        }
        val group = groupMap[item.groupId]
        // Matching uses data class equality, so the first equal item wins; the result is null when
        // the group id is unknown.
        val indexInGroup = group?.indexOfFirst { it == item }
        if (indexInGroup == -1) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "item: $item is not in group${item.groupId}",
                null, "unknown_file", "unknown_method", 0
            )
        }

        if (BaseSDKContext.isFeatureEnabled()) LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "group permission setting item $position, ${item.name}:  index in group: $indexInGroup",
            null, "unknown_file", "unknown_method", 0
        )

        // Checks run in order, so a sole title item gets 5, not 6. For a group of 3, indexes 0, 1
        // and 2 give 2 (or 6 for a title), 4 and 3. With an unknown group both sides are null,
        // which yields 3.
        val type = when {
            // 不是分组的第一项：分组的最后一项或中间项
            indexInGroup != 0 -> if (indexInGroup == group?.let { it.size - 1 }) 3 else 4
            group?.size == 1 -> 5 // 分组里唯一的一项
            item.isTitle -> 6 // 分组的title
            else -> 2 // 分组的第一项
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "the group type is: $type", null, "unknown_file", "unknown_method", 0)
        return type
    }

    fun setGroups(groupMap: Map<Int, List<PreferenceItem>>) {
        val data = mutableListOf<PreferenceItem>()
        for ((_, group) in groupMap) {
            data.addAll(group)
        }
        this.groupMap = groupMap
        setDataWithDiff(data, PermissionListCallback())
    }

}
