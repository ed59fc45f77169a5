package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.view.holder.PeriodViewHolder
import com.tencent.wemeet.sdk.appcommon.Variant

// 该类将周期列表项的事件转发给适配器的监听器。
class PeriodListAdapterCallback(

    // PeriodListAdapterCallback 对应的适配器对象。
    private val adapter: PeriodListAdapter

) : PeriodViewHolder.Callback {

    /**
     * Does nothing when no listener is set on the adapter.
     */
    override fun onItemSelected(position: Int, item: Variant.Map) {
        // param@: 所选周期列表项对应的行顺序 Int.
        // param@: 对应的 Variant.Map.

        // 若适配器设置了监听器，则调用其 onItemClick 方法。
        adapter.getListener()?.onItemClick(position, item)
    }

    /**
     * The last row has no next item. With 3 rows, position 2 returns null.
     */
    override fun getNextItem(position: Int): Variant.Map? {
        // 下一项越界时返回 null，否则返回索引 position + 1 的元素。
        return if (position + 1 >= adapter.getItemCount()) {
            null
        } else {
            adapter.getItem(position + 1)
        }
    }

}
