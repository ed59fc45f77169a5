/*
 * Maps event ids to handler factories and builds each handler lazily on its first dispatch, then
 * reuses it. dispatchLocal only reaches handlers already built by dispatch, so it returns false
 * until then.
 */
package com.tencent.wemeet.nxui

import android.view.View

class NXEventBindings<V : View>(
        private val events: Map<Long, (V, ViewBinding2.EventDispatcher) -> BaseEventHandler<V>>
) {
    private val handlers = HashMap<Long, BaseEventHandler<V>>()

    fun dispatch(view: V, event: NXEvent, eventDispatcher: ViewBinding2.EventDispatcher): Boolean {
        val handler = getOrCreateHandler(event.id, view, eventDispatcher)
                ?: return false
        handler.dispatch()
        return true
    }
    
    fun dispatchLocal(view: V, event: NXEvent): Boolean {
        val handler = handlers[event.id] ?: return false
        handler.dispatchLocal()
        return true
    }

    private fun getOrCreateHandler(id: Long, view: V, eventDispatcher: ViewBinding2.EventDispatcher): BaseEventHandler<V>? {
        val handler = handlers[id]
        if (handler != null) {
            return handler
        }
        val factory = events[id] ?: return null
        // The view and dispatcher of this first call are captured, and later calls that pass
        // different ones still reuse this handler.
        val h = factory(view, eventDispatcher)
        handlers[id] = h
        return h
    }
}
