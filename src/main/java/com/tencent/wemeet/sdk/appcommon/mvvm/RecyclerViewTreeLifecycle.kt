/*
 * Keeps the view models of MVVM views inside RecyclerView items in step with how the recycled-view
 * pool reuses, keeps and drops those items. On construction it installs a pool subclass, or
 * rebinds one that has no callback, and routes the pool's get, put and clear calls back here.
 * Reused items attach view models, recycled items detach attached ones, and items the pool
 * discards or clears have their view models destroyed. Once the tree lifecycle is detached, the
 * flag makes every later pool callback log and skip.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.viewTreeChildren
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class RecyclerViewTreeLifecycle(
    viewModelLifecycle: ViewModelLifecycle,
    rootView: RecyclerView
) : ViewTreeLifecycleManager<RecyclerView>(viewModelLifecycle, rootView), RecyclePoolCallback {

    /**
     * Set only in onViewTreeLifecycleDetached and never reset, so after detachment runOnAttached
     * skips all pool-driven work.
     */
    private var detached: Boolean = false

    init {
        // Passes only for the exact stock pool class (a subclass fails the equality) or this
        // file's pool with a null callback, so a pool still bound to another manager throws
        // IllegalStateException.
        check(
            rootView.recycledViewPool::class.java == RecyclerView.RecycledViewPool::class.java
                    || rootView.recycledViewPool.let { it is RecycledViewPool && it.poolCallback == null }
        ) {
            "rootView: $rootView, isRecycledViewPool: ${rootView.recycledViewPool is RecycledViewPool}, isNull: ${(rootView.recycledViewPool as? RecycledViewPool)?.poolCallback == null}"
        }
        // Rebinding an existing pool keeps the holders it already caches; otherwise a fresh pool
        // replaces the stock one.
        if (rootView.recycledViewPool is RecycledViewPool) {
            (rootView.recycledViewPool as RecycledViewPool).resetPoolCallback(this)
        } else {
            rootView.setRecycledViewPool(RecycledViewPool(this))
        }
    }

    override fun handleChildViewAdded(parent: View, child: View) {
        // do nothing
    }

    override fun handleChildViewRemoved(event: ViewRemovedEvent, parent: View, child: View) {
        // do nothing
    }

    override fun handleChildViewTreeInflated(root: ViewGroup?, view: View) {
        // The list is presized to the larger of the root's child count and 32, e.g. 5 children
        // still gives capacity 32.
        val allViews = view.viewTreeChildren(ArrayList<View>(rootView.childCount.coerceAtLeast(32)))
        for (item in allViews) {
            if (item !is MVVMView<*>) {
                continue
            }
            // Attaching only when not yet attached keeps a repeated inflation notice from
            // attaching twice, while onViewTreeInflated still runs for every MVVM view found.
            if (!isViewModelAttached(item)) {
                viewModelLifecycle.attachViewModel(item, "view tree inflated")
            }
            item.onViewTreeInflated()
        }
    }

    /**
     * Clearing while the callback is still set destroys the view models of every tracked pooled
     * holder, and then the callback is dropped. After that, the holders recycled by swapping the
     * adapter with itself and removeAndRecycleExistingViews=true no longer reach this manager.
     */
    override fun handleChildViewTaken(child: View) {
        rootView.recycledViewPool.clear()
        (rootView.recycledViewPool as RecycledViewPool?)?.resetPoolCallback(null)
        @Suppress("DEPRECATION") rootView.swapAdapter(rootView.adapter, true)
    }

    override fun onViewTreeLifecycleDetached() {
        super.onViewTreeLifecycleDetached()
        detached = true
        // Stops any scroll in progress on the list once the tree lifecycle is detached.
        rootView.stopScroll()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "stopScroll: $rootView", null, "unknown_file", "unknown_method", 0)
    }

    private fun reuseView(view: View) {
        runOnAttached({
            "reuse view model of view $view failed"
        }) {
            val allViews =
                view.viewTreeChildren(ArrayList<View>(rootView.childCount.coerceAtLeast(32)))
            for (item in allViews) {
                if (item !is MVVMView<*>) {
                    continue
                }
                // Attaches every MVVM view in the reused tree without checking, unlike
                // handleChildViewTreeInflated.
                viewModelLifecycle.attachViewModel(item, "item view reusued")
            }
        }
    }

    private fun recycleView(view: View) {
        runOnAttached({
            "recycle view model of view $view failed"
        }) {
            val allViews =
                view.viewTreeChildren(ArrayList<View>(rootView.childCount.coerceAtLeast(32)))
            for (item in allViews) {
                if (item !is MVVMView<*>) {
                    continue
                }
                if (item.getViewModel().attached) {
                    viewModelLifecycle.detachViewModel(item, "item view recycled")
                }
            }
        }
    }

    private fun destroyView(view: View) {
        runOnAttached({
            "destroy view model of view $view failed"
        }) {
            val allViews =
                view.viewTreeChildren(ArrayList<View>(rootView.childCount.coerceAtLeast(32)))
            for (item in allViews) {
                if (item !is MVVMView<*>) {
                    continue
                }
                // The view is dropped from both base-class tracking collections before its view
                // model is destroyed.
                detachedViews.remove(item)
                temporaryDetachedViews.remove(item)
                viewModelLifecycle.destroyViewModel(item, "item view destroyed")
            }
        }
    }

    /**
     * The message lambda is evaluated only on the detached path, where the block is skipped.
     */
    private inline fun runOnAttached(detachedMessage: () -> String, block: () -> Unit) {
        if (detached) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, detachedMessage(), null, "unknown_file", "unknown_method", 0)
            return
        }
        block()
    }

    override fun reuseViewPool(view: View) {
        reuseView(view)
    }

    override fun destroyViewPool(view: View) {
        destroyView(view)
    }

    override fun recycleViewPool(view: View) {
        recycleView(view)
    }

    /**
     * The pool reports holders to mPoolCallback, and scraps tracks the holders the pool actually
     * kept so clear can destroy each of them.
     */
    private class RecycledViewPool(
        private var mPoolCallback: RecyclePoolCallback?
    ) : RecyclerView.RecycledViewPool() {
        val scraps: ArrayList<RecyclerView.ViewHolder> = ArrayList()

        val poolCallback: RecyclePoolCallback?
            get() = mPoolCallback

        override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
            val scrap = super.getRecycledView(viewType)
            // The reuse callback runs before the holder is handed back. When the pool has no
            // holder of this type, scraps.remove(null) changes nothing.
            scrap?.itemView?.let {
                poolCallback?.reuseViewPool(it)
            }
            scraps.remove(scrap)
            return scrap
        }

        override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
            // The recycle callback runs first. The count check then tells whether the pool kept
            // the holder: with a per-type limit of 5 and 5 already stored, the count stays 5, so
            // the holder is discarded and its view models destroyed.
            poolCallback?.recycleViewPool(scrap.itemView)
            val previousCount = getRecycledViewCount(scrap.itemViewType)
            super.putRecycledView(scrap)
            if (getRecycledViewCount(scrap.itemViewType) > previousCount) {
                scraps.add(scrap)
            } else {
                poolCallback?.destroyViewPool(scrap.itemView)
            }
        }

        override fun clear() {
            // The stock contents are cleared first, then each tracked holder's view models are
            // destroyed and the tracking list is emptied.
            super.clear()
            for (scrap in scraps) {
                poolCallback?.destroyViewPool(scrap.itemView)
            }
            scraps.clear()
        }

        /**
         * Passing null unbinds the pool, so its later calls reach no manager.
         */
        fun resetPoolCallback(cb: RecyclePoolCallback?) {
            mPoolCallback = cb
        }
    }
}
