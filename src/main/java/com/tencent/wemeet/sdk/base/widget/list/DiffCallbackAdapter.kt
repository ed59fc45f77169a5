/*
 * Lets DiffUtil compare the adapter's current list with a new one by position, passing the two
 * items at each pair of positions to the caller's DiffCallback.
 */
package com.tencent.wemeet.sdk.base.widget.list

import androidx.recyclerview.widget.DiffUtil

class DiffCallbackAdapter<T : Any> constructor(
    private val diffCallback: BaseBindableAdapter.DiffCallback<T>,
    private val adapter: BaseBindableAdapter<T>,
    private val newList: List<T>
) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Old items are read live from adapter.data, so the adapter must not replace its list
        // until the diff has been computed.
        return diffCallback.areItemsTheSame(
            adapter.data[oldItemPosition],
            newList[newItemPosition]
        )
    }

    override fun getOldListSize(): Int {
        return adapter.data.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return diffCallback.areContentsTheSame(
            adapter.data[oldItemPosition],
            newList[newItemPosition]
        )
    }
}
