/*
 * Adapter whose holders come from a ViewHolderCreator rather than a subclass, so a list needs only
 * a creator and its data. The secondary constructor wraps a layout id and a factory that takes the
 * inflated view into a LayoutViewHolderCreator.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class FunctionalAdapter<T : Any>(
    private val viewHolderCreator: ViewHolderCreator<T>,
    data: MutableList<T> = mutableListOf()
) : BaseBindableAdapter<T>(data) {
    override fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "viewHolderCreator = $viewHolderCreator, parent = $parent", null,
                "unknown_file", "unknown_method", 0)
        }
        // viewType is passed through, so one creator can build different holders per type.
        return viewHolderCreator.create(parent, viewType)
    }
    interface ViewHolderCreator<T : Any> {
        fun create(parent: ViewGroup, viewType: Int): BindableViewHolder<T>
    }



    constructor(
        factory: (View) -> BindableViewHolder<T>,
        layoutID: Int,
        data:MutableList<T> = mutableListOf()
    )  : this(LayoutViewHolderCreator<T>(factory, layoutID),data)

}
