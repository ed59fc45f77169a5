package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/**
 * Picks the manager that handles the view model events of each view of a tree.
 */
interface ViewTreeLifecycleProvider {
    val allViewTreeLifecycleManagers: Iterable<ViewTreeLifecycleManager<ViewGroup>>
    val rootViewTreeLifecycleManager: ViewTreeLifecycleManager<ViewGroup>

    fun getViewTreeLifecycleManager(view: View, parent: ViewParent?): ViewTreeLifecycleManager<ViewGroup>
}

/**
 * Told when an item view of a list goes back to the pool, is taken out again, or is dropped.
 */
interface RecyclePoolCallback {
    fun reuseViewPool(view: View)
    fun recycleViewPool(view: View)
    fun destroyViewPool(view: View)
}
