/*
 * Adapts Variant.Map items for the period list. Items holding a "more" key become loading rows,
 * and all others become period rows. Period rows receive a shared callback, which routes
 * selections back through this adapter's listener and looks up neighbouring items. They also
 * receive the editable flag. The context and editable values are read when a holder is created, so
 * they must be set before the list builds rows.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.view.holder.PeriodLoadingViewHolder
import com.tencent.wemeet.module.schedulemeeting.view.holder.PeriodViewHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

// 该类表示周期列表的适配器对象。
class PeriodListAdapter : LayoutBindableAdapter<Variant.Map>() {

    override fun getItemViewType(position: Int): Int {
        // Only the presence of the "more" key matters, not its value.
        return if (data[position].has("more")) {
            1
        } else {
            0
        }
    }

    // 创建列表项视图时使用的 Context 对象。
    private var context: Context? = null

    // 传给周期列表项视图的回调对象。
    private var callback = PeriodListAdapterCallback(this)

    // 周期列表项点击监听器对象。
    private var listener: PeriodItemClickListener? = null

    // 传给周期列表项视图的 editable 标记。
    private var editable = false

    /**
     * Until this is called, holders are created with a null context.
     */
    fun setContext(ctx: Context) {
        context = ctx
    }

    override fun createHolder(
        inflater: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Variant.Map> {
        return if (viewType == 0) {
            // 创建周期列表项视图，并传入列表项回调与 editable 标记。
            val view = inflater.inflate(R.layout.tmsdk_item_period_list_sub)
            // Editable is passed by value, so later setEditable calls affect only holders created
            // afterwards.
            PeriodViewHolder(context, view, callback, editable)
        } else {
            // 创建加载中的列表项视图。
            val view = inflater.inflate(R.layout.tmsdk_item_period_list_loading)
            PeriodLoadingViewHolder(context, view)
        }
    }

    /**
     * 判断当前项与前一项的标题是否已改变。
     */
    fun isTitleChanged(position: Int): Boolean {
        // The first row always counts as changed, so it always starts a title group.
        if (position == 0) {
            return true
        }
        // Titles and subtitles are compared as one joined string. For example, ("Weekly","Mon")
        // after ("Weekly","Mon") gives false, while ("Weekly","Tue") after it gives true.
        val prev = position - 1

        // 当前项与前一项的标题加副标题不相同时返回 true，否则返回 false。
        return getTitle(prev) + getSubtitle(prev) != getTitle(position) + getSubtitle(position)
    }

    fun getTitle(position: Int) = getItem(position).getString("title")

    fun getSubtitle(position: Int) = getItem(position).getString("subtitle")

    /**
     * 设置周期列表项点击监听器对象。
     */
    fun setListener(listener: PeriodItemClickListener) {
        // Replaces any earlier listener. The callback reads it at click time, so a change takes
        // effect at once.
        this.listener = listener
    }

    /**
     * 设置传给周期列表项视图的 editable 标记。
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    // 供列表项回调获取当前的点击监听器。
    internal fun getListener(): PeriodItemClickListener? = listener

    interface PeriodItemClickListener {
        fun onItemClick(position: Int, item: Variant.Map)
    }

    companion object

}
