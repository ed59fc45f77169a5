package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

// Creates a view holder for each action item, wired to the selection listener.
internal class ItemHolderFactory(
    private val listener: MoreActionItemViewHolder.ItemSelectListener
) : (View) -> BindableViewHolder<Variant> {
    /**
     * Every holder gets the same listener, so selections from all rows reach one handler.
     */
    override fun invoke(itemView: View): BindableViewHolder<Variant> {
        return MoreActionItemViewHolder(itemView, listener)
    }
}
