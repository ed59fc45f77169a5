/*
 * Binds event id 8 on NXInteractionView to setting or clearing the view's eventDispatcher, and
 * sets no properties of its own. create places it in front of ViewAttributes in a composite.
 */
package com.tencent.wemeet.nxui

/**
 * NXInteractionView的事件处理与属性设置类
 */

internal class NXInteractionContainerBindings(view: NXInteractionView) :
    BaseNXViewBindings<NXInteractionView>(view) {

    /**
     * dispatch stores the dispatcher on the view, and dispatchLocal sets it to null. After
     * dispatchLocal, the view has no dispatcher until dispatch runs again.
     */
    private class EventDispatcherBinding(
        view: NXInteractionView,
        eventDispatcher: EventDispatcher
    ) : BaseEventHandler<NXInteractionView>(view, eventDispatcher) {
        override fun dispatch() {
            view.eventDispatcher = eventDispatcher
        }

        override fun dispatchLocal() {
            view.eventDispatcher = null
        }
    }

    override val events: Map<Long, (NXInteractionView, EventDispatcher) -> BaseEventHandler<NXInteractionView>> =
        mapOf(
            8L to { view, dispatcher -> EventDispatcherBinding(view, dispatcher) },
        )

    override val propertySetters: Map<String, VariantSetter<NXInteractionView>> =
        mapOf()

    companion object {
        /**
         * 创建由本绑定与通用View绑定组成的组合绑定
         */
        fun create(view: NXInteractionView): ViewBinding2<NXInteractionView> {
            // This binding is asked before ViewAttributes.
            return BindingUtils.composite(NXInteractionContainerBindings(view), ViewAttributes(view))
        }
    }
}
