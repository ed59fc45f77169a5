/*
 * Diff rules for an adapter whose items are GroupListItem. Two rows are the same item when their
 * ids match, and unchanged when they are equal by ==.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem

class ItemDiffCallback : BaseBindableAdapter.DiffCallback<Any> {
        override fun areItemsTheSame(old: Any, new: Any): Boolean {
            // Both arguments must be GroupListItem; any other type makes the cast throw.
            return isSameId(old as GroupListItem, new as GroupListItem)
        }

        override fun areContentsTheSame(old: Any, new: Any): Boolean {
            return isSameContent(old as GroupListItem, new as GroupListItem)
        }

        fun isSameId(old: GroupListItem, new: GroupListItem): Boolean {
            return old.id == new.id
        }

        fun isSameContent(old: GroupListItem, new: GroupListItem): Boolean {
            // == calls equals, so what counts as changed content depends on GroupListItem's
            // equals.
            return old == new
        }
    }
