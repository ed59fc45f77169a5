/*
 * Tells a list adapter how to diff Variant.Map rows. Rows count as the same item by "title", and
 * as unchanged only when the whole maps are equal.
 */
package com.tencent.wemeet.sdk.push

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

class MapItemDiffCallback : BaseBindableAdapter.DiffCallback<Any?> {
    override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        // A null or non-map item makes the cast throw.
        return compareContents(oldItem as Variant.Map, newItem as Variant.Map)
    }

    override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        return compareTitles(oldItem as Variant.Map, newItem as Variant.Map)
    }

    fun compareTitles(oldItem: Variant.Map, newItem: Variant.Map): Boolean {
        // Two distinct entries with equal titles are treated as one item whose contents may have
        // changed.
        return oldItem["title"] == newItem["title"]
    }

    fun compareContents(oldItem: Variant.Map, newItem: Variant.Map): Boolean {
        return oldItem == newItem
    }
}
