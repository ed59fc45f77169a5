/*
 * Compares Variant items by the VideoViewType read from each item's map. Both checks take the type
 * from the old item and return false at once when the new item's type differs, so a type change
 * appears as a removal plus an insertion. Otherwise the type's own isSameItem or isSameContent
 * decides.
 */
package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

class VideoItemComparator : BaseBindableAdapter.DiffCallback<Variant> {

    override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
        return checkItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
        return checkContentsTheSame(oldItem, newItem)
    }

    fun checkItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
        val type = VideoViewType.fromMap(oldItem.asMap())
        return type == VideoViewType.fromMap(newItem.asMap()) && type.isSameItem(
            oldItem,
            newItem
        )
    }

    fun checkContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
        val type = VideoViewType.fromMap(oldItem.asMap())
        return type == VideoViewType.fromMap(newItem.asMap()) && type.isSameContent(
            oldItem,
            newItem
        )
    }
}
