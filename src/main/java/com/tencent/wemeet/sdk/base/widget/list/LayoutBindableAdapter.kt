package com.tencent.wemeet.sdk.base.widget.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class LayoutBindableAdapter<T : Any>( data: MutableList<T> = mutableListOf()) : BaseBindableAdapter<T>(data) {
    override fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        // Wraps the parent so subclasses inflate through inflate2 instead of handling the parent
        // directly.
        return createHolder(ViewCreateParams(parent), viewType)
    }


    protected abstract fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<T>


    /**
     * attachToParent defaults to false because RecyclerView attaches item views itself. True would
     * add the view to the parent during inflation.
     */
    class ViewCreateParams(private val viewParent: ViewGroup, private val attachToParent: Boolean = false) {
        fun inflate2(layoutId: Int): View {
            val inflater: LayoutInflater = LayoutInflater.from(viewParent.context)
            return inflater.inflate(layoutId, viewParent, attachToParent)
        }

        fun inflate(layoutId: Int): View = inflate2(layoutId)
    }
}
