/*
 * Resolves view type names to registered creators, builds or reuses views, and wraps each in an
 * NXView with fresh bindings. Providers are registered first; createView then pulls from a
 * ViewPool when one exists for the type, and recycleView hands views back to it.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.nxui.recycle.ViewPool
import com.tencent.wemeet.sdk.appcommon.Variant

class NXViewMappingFactory : NXViewFactory {

    class NoSuchNXViewException(viewType: String)
        : RuntimeException("view type = $viewType")

    private val viewCreators = HashMap<String, NXViewCreator<out View>>()

    /**
     * A duplicate key throws IllegalArgumentException, but entries already copied from the same
     * provider before it stay registered.
     */
    fun registerViewMapping(mapping: ViewMappingProvider) {
        for ((k, v) in mapping.viewMapping) {
            require(viewCreators[k] == null) { "view type already registered: $k, createor = $v" }
            viewCreators[k] = v
        }
    }

    override fun <V : View> createView(context: Context, viewType: String, attachToRoot: ViewGroup?, params: Variant): NXView<V> {
        @Suppress("UNCHECKED_CAST")
        val creator = viewCreators[viewType] as NXViewCreator<V>?
            ?: throw NoSuchNXViewException(viewType)
        // With a pool, a pooled view is reused or a new one is built from the application context
        // instead of the caller's, so pooled views are not tied to the caller's context.
        val pool = ViewPool.getPool<V>(viewType)
        @Suppress("UNCHECKED_CAST")
        val view = if (pool != null) {
            pool.acquire() as V? ?: creator.createView(ViewPool.application, params)
        }else {
            creator.createView(context, params)
        }
        // Bindings are created again even for a reused view.
        return NXView(context, view, creator.createBindings(view))
    }

    override fun <V: View> recycleView(view: V, viewType: String, nxView: NXView<V>) {
        // The NXView is refreshed only when the pool accepted the view.
        if(ViewPool.releaseView(viewType, view)) {
            nxView.refresh()
        }
    }
}
