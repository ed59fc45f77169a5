/*
 * Base for view bindings that look up string-keyed property setters and long-keyed event factories
 * in maps supplied by subclasses. Property writes go through the setter maps and report false for
 * unknown names. Events go through an NXEventBindings built from the events map and obtained via
 * the view's NXContext.
 */
package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class BaseNXViewBindings<V : View>(
    view: V
) : ViewBinding2<V>(view) {
    /**
     * Required; keys are the property names accepted by setProperty.
     */
    abstract val propertySetters: Map<String, VariantSetter<in V>>

    open val propertyBindings: Map<String, ChildPropertySetter<View, V>>
        get() = emptyMap()

    open val events: Map<Long, (V, EventDispatcher) -> BaseEventHandler<V>>
        get() = emptyMap()

    /**
     * Returns false when no setter is registered; setter exceptions are logged with the property,
     * view and value, then rethrown unchanged.
     */
    override fun setProperty(property: String, value: Variant): Boolean {
        val p = propertySetters[property] ?: return false
        try {
            p.set(view, value)
        } catch (e: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "property: $property, view: $view, value: $value", e, "unknown_file", "unknown_method", 0)
            throw e
        }
        return true
    }

    /**
     * Applies a property that this view defines for one of its children, passing both child and
     * this parent view to the setter.
     */
    override fun applyProperty(child: View, property: String, value: Variant): Boolean {
        val setter = propertyBindings[property] ?: return false
        setter.set(child, view, value)
        return true
    }

    override fun onBind() {
        super.onBind()
    }

    override fun handleEvent(event: NXEvent, eventDispatcher: EventDispatcher): Boolean {
        return eventDispatcherFor(view).dispatch(view, event, eventDispatcher)
    }

    override fun handleEvent(event: NXEvent): Boolean {
        return eventDispatcherFor(view).dispatchLocal(view, event)
    }

    /**
     * The binding is requested under the concrete bindings class rather than this instance, and
     * NXContext.require is called on each dispatch.
     */
    private fun eventDispatcherFor(view: V): NXEventBindings<V> {
        val nxCtx = NXContext.require(view)
        return nxCtx.getOrCreateEventBinding(javaClass) { NXEventBindings(events) }
    }
}
