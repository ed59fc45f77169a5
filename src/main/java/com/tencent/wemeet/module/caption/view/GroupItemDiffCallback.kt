/*
 * A diff callback that casts each adapter item to GroupListItem. Items with equal ids count as the
 * same row, and equals decides whether the row's content changed.
 */
package com.tencent.wemeet.module.caption.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem

internal class GroupItemDiffCallback : BaseBindableAdapter.DiffCallback<Any> {
    fun areObjectsEqual(oldItem: GroupListItem, newItem: GroupListItem): Boolean {
        return oldItem == newItem
    }

    fun areIdsEqual(oldItem: GroupListItem, newItem: GroupListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        areIdsEqual(oldItem as GroupListItem, newItem as GroupListItem)

    /**
     * Uses ==, so the result follows GroupListItem's equals implementation.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        areObjectsEqual(oldItem as GroupListItem, newItem as GroupListItem)
}
