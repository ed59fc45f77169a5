/*
 * Per-view context stored in the view's tag under R.id.nxui_context. The companion attaches, reads
 * and clears it. A second attach without a detach throws, and require throws when nothing is
 * attached. The context also caches event bindings by class.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View

class NXContext(val nxView: NXView<*>, private val androidContext: Context, var layerNodeId: Long? = null) {

    private val eventBindings = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getOrCreateEventBinding(clazz: Class<*>, creator: () -> NXEventBindings<V>): NXEventBindings<V> {
        // getOrPut calls creator only on the first request per class. The cast is unchecked, so
        // one class must always be used with the same view type.
        return eventBindings.getOrPut(clazz, creator) as NXEventBindings<V>
    }
    
    companion object {
        fun attach(view: View, nxView: NXView<*>, androidContext: Context) {
            if (view.getTag(R.id.nxui_context) != null) {
                throw IllegalStateException("view has already attached to NXContext")
            }
            view.setTag(R.id.nxui_context, NXContext(nxView, androidContext))
        }

        fun detach(view: View) {
            view.setTag(R.id.nxui_context, null)
        }

        fun get(view: View): NXContext? {
            return view.getTag(R.id.nxui_context) as NXContext?
        }

        fun require(view: View): NXContext = get(view) ?: throw IllegalStateException("no NXContext attached: $view")
    }
}
