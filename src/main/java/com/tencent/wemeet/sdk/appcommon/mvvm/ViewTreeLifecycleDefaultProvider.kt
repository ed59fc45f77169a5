/*
 * Picks the ViewTreeLifecycleManager for each view. Views under a RecyclerView share one
 * RecyclerViewTreeLifecycle for their nearest RecyclerView. Other views reuse the manager cached
 * for their closest View ancestor, or else get the root manager. Each choice is cached per view in
 * weak maps.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView

import java.util.WeakHashMap

open class ViewTreeLifecycleDefaultProvider(
    rootView: ViewGroup,
    private val viewModelLifecycle: ViewModelLifecycle
) : ViewTreeLifecycleProvider {

    /**
     * Keyed weakly by view, so an entry goes away once its view is collected. Many views map to
     * the same manager, so the values repeat.
     */
    private val viewTreeLifecycleManagerCaches = WeakHashMap<View, ViewTreeLifecycleManager<*>>()

    private val recyclerViewTreeLifecycleManagers = WeakHashMap<RecyclerView, ViewTreeLifecycleManager<*>>()

    override val allViewTreeLifecycleManagers: Iterable<ViewTreeLifecycleManager<ViewGroup>>
        get() = viewTreeLifecycleManagerCaches.values
            .map {
                @Suppress("UNCHECKED_CAST")
                it as ViewTreeLifecycleManager<ViewGroup>
            }.toSet()

    override fun getViewTreeLifecycleManager(view: View, parent: ViewParent?): ViewTreeLifecycleManager<ViewGroup> {
        @Suppress("UNCHECKED_CAST")
        return viewTreeLifecycleManagerCaches.getOrPut(view) {
            val recyclerView = getOwnerRecyclerView(parent)
            if (recyclerView != null) {
                recyclerViewTreeLifecycleManagers.getOrPut(recyclerView) {
                    RecyclerViewTreeLifecycle(viewModelLifecycle, recyclerView)
                }
            } else {
                getParentViewTreeLifecycleManager(parent) ?: rootViewTreeLifecycleManager
            }
        } as ViewTreeLifecycleManager<ViewGroup>
    }

    private fun getOwnerRecyclerView(parent: ViewParent?): RecyclerView? {
        var cur = parent
        // Climbs until it reaches a RecyclerView or the top, so the nearest RecyclerView wins when
        // RecyclerViews nest.
        while (cur != null && cur !is RecyclerView) {
            cur = cur.parent
        }
        return cur as? RecyclerView
    }

    private fun getParentViewTreeLifecycleManager(parent: ViewParent?): ViewTreeLifecycleManager<*>? {
        var cur = parent
        // Only ancestors that were resolved through getViewTreeLifecycleManager earlier are in the
        // cache. The walk stops at the first parent that is not a View.
        while (cur != null && cur is View) {
            viewTreeLifecycleManagerCaches[cur]?.let {
                return it
            }
            cur = cur.parent
        }
        return null
    }

    override val rootViewTreeLifecycleManager: ViewTreeLifecycleManager<ViewGroup> =
        ViewTreeLifecycleManager(viewModelLifecycle, rootView)
}
