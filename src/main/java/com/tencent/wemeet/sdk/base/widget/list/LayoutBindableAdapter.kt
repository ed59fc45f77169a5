package com.tencent.wemeet.sdk.base.widget.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * [staticItems], when given, is the list's own row kind (its layout and holder class) and its data;
 * other view types get their holders from [findBindableFactory].
 */
abstract class LayoutBindableAdapter<T : Any>(
    data: MutableList<T> = mutableListOf(),
    private val staticItems: Triple<Int, Class<out BindableViewHolder<T>>, MutableList<T>>? = null
) : BaseBindableAdapter<T>(staticItems?.third ?: data) {
    override fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        // Wraps the parent so subclasses inflate through inflate2 instead of handling the parent
        // directly.
        return createHolder(ViewCreateParams(parent), viewType)
    }


    protected open fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<T> {
        val factory = findBindableFactory(viewType)
            ?: requireNotNull(staticItems).let { BindableViewHolderFactory(it.first, it.second) }
        return factory.create(params)
    }

    /** The holder maker of a view type other than the static rows', or null for the static rows. */
    open fun findBindableFactory(viewType: Int): BindableViewHolderFactory<out BindableViewHolder<T>>? = null

    /** Whether a divider follows the row at [pos] (read by the list's item decoration). */
    open fun isNeedSplitDivider(pos: Int, item: T): Boolean = false

    companion object {
        /** [size] rows that carry no data of their own (their holders read what they show elsewhere). */
        fun relaxedData(size: Int): MutableList<Unit> = MutableList(size) { }

        /** An empty list, filled by the adapter's owner. */
        fun <T : Any> relaxedData(): MutableList<T> = mutableListOf()
    }


    /**
     * attachToParent defaults to false because RecyclerView attaches item views itself. True would
     * add the view to the parent during inflation.
     */
    class ViewCreateParams(val viewParent: ViewGroup, private val attachToParent: Boolean = false) {
        fun inflate2(layoutId: Int): View {
            val inflater: LayoutInflater = LayoutInflater.from(viewParent.context)
            return inflater.inflate(layoutId, viewParent, attachToParent)
        }

        fun inflate(layoutId: Int): View = inflate2(layoutId)
    }
}
