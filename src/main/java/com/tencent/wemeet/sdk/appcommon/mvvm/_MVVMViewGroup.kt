package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.ViewGroup

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * V is the implementing ViewGroup itself, so implementers must be ViewGroups bound to their own
 * type.
 */
interface _MVVMViewGroup<V, ViewItem> : MVVMStatefulView
    where V : ViewGroup, V : _MVVMViewGroup<V, ViewItem> {

    /**
     * 子item需要初始化或者更新时会调用此方法
     *
     * @param childrenItems 子节点item列表
     */
    fun onChildViewsChanged(childrenItems: List<ViewItem>)

    /**
     * 添加子item
     *
     * @param childItem 子节点item
     */
    fun onChildViewAdd(childItem: ViewItem)

    /**
     * 删除子item
     *
     * @param childItem 子节点item
     */
    fun onChildViewRemove(childItem: ViewItem)

    /**
     * 更新子item
     *
     * @param childItem 子节点item
     */
    fun onChildViewUpdate(childItem: ViewItem)

    /**
     * 子节点被其他节点Taken
     *
     * @param childItem 子节点item
     */
    fun onChildViewTake(childItem: ViewItem)

    fun getViewItemFactory(): ViewItemFactory<ViewItem>

    interface ViewItemFactory<ViewItem> {
        // Returns null when no view item can be built from the given map.
        fun createViewItem(parent: _MVVMViewGroup<*, ViewItem>, item: Variant.Map): ViewItem?
    }
}
