/*
 * Tells a bindable list adapter how to diff group list items: two entries are the same item when
 * their ids match, and their content is unchanged when they are equal.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem

class GroupItemDiffCallback : BaseBindableAdapter.DiffCallback<Any> {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both casts are unchecked, so any entry that is not a GroupListItem throws
        // ClassCastException here.
        return isSameContent(oldItem as GroupListItem, newItem as GroupListItem)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return isSameItem(oldItem as GroupListItem, newItem as GroupListItem)
    }

    fun isSameItem(oldItem: GroupListItem, newItem: GroupListItem): Boolean {
        return oldItem.id == newItem.id
    }

    fun isSameContent(oldItem: GroupListItem, newItem: GroupListItem): Boolean {
        // Uses GroupListItem's equals, so a changed row is whatever that equality treats as
        // different.
        return oldItem == newItem
    }
}
