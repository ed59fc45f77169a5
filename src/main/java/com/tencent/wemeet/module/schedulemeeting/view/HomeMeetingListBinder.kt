package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.EasyListDecoration
import com.tencent.wemeet.sdk.base.widget.list.ViewCacheHolder

// 该类表示会议首页面的会议列表组件内日期标头的绑定器。
class HomeMeetingListBinder(

    // 对应的会议首页面的会议列表组件的视图对象。
    private val view: HomeMeetingListView,

    // layoutResId 参数表示对应布局的资源 ID。
    layoutResId: Int,

    ) : EasyListDecoration.DecorationBinder<Variant.Map>(layoutResId) {

    /**
     * Holds no state of its own. Every date header is bound by the list view from the item map
     * passed in.
     */
    override fun bindItem(vh: ViewCacheHolder, item: Variant.Map) {
        // param@: 持有缓存视图的视图容器 ViewCacheHolder.
        // param@: 作为当前项的 Variant.Map.

        // 在 vh 的缓存视图中绑定日期标头。
        view.bindDateDecoration(vh, item)
    }

}
