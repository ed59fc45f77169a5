package com.tencent.wemeet.sdk.base.widget.list

import android.view.ViewGroup

/**
 * An adapter of rows of several kinds: an item's view type is its hash code (list items of
 * several kinds hash to their kind), and [getViewHolder] makes the holder for a type.
 */
abstract class MultiTypeBindableAdapter<T : Any>(data: MutableList<T> = mutableListOf()) : BaseBindableAdapter<T>(data) {

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T>

    override fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> = getViewHolder(parent, viewType)

    override fun getItemViewType(position: Int): Int = getItem(position).hashCode()
}
