/*
 * DiffUtil callback over the whole combined list. Sizes are the combined sizes, and each position
 * is resolved through CombinedVideoList.get, so tile positions compare the tileList entries picked
 * by the index map; the supplied DiffCallback makes the actual equality tests.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

internal class ListDiffCallback<T>(
    private val callback: BaseBindableAdapter.DiffCallback<T>,
    private val oldList: CombinedVideoList<T>,
    private val newList: CombinedVideoList<T>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return callback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return callback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
    }
}
