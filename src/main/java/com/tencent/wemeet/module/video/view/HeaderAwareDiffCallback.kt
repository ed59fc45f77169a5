/*
 * DiffUtil callback for the case where only the header changed. Sizes and both comparisons cover
 * headerList alone, so tile positions never enter the diff, and the supplied DiffCallback decides
 * equality. The positions DiffUtil passes in are header indices, which equal combined positions
 * because the header comes first.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

internal class HeaderAwareDiffCallback<T>(
    private val callback: BaseBindableAdapter.DiffCallback<T>,
    private val oldList: CombinedVideoList<T>,
    private val newList: CombinedVideoList<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return callback.areItemsTheSame(
            oldList.headerList[oldItemPosition],
            newList.headerList[newItemPosition]
        )
    }

    override fun getOldListSize(): Int {
        return oldList.headerList.size
    }

    override fun getNewListSize(): Int {
        return newList.headerList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return callback.areContentsTheSame(
            oldList.headerList[oldItemPosition],
            newList.headerList[newItemPosition]
        )
    }
}
