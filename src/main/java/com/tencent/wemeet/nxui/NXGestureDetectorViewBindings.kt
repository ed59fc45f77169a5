/*
 * Binds gesture event ids on NXGestureDetectorView to dispatcher properties of the view, and sets
 * no properties itself. Each events entry is a factory that takes the view and an EventDispatcher
 * and returns an EventBinding tied to one dispatcher property. create wraps this binding with
 * ViewAttributes in a composite, so generic view properties are still handled.
 */
package com.tencent.wemeet.nxui

// NXGestureDetectorView的事件处理与属性设置类
internal class NXGestureDetectorViewBindings(view: NXGestureDetectorView) :
    BaseNXViewBindings<NXGestureDetectorView>(view) {

    /**
     * Keys are event ids. Each value builds a new EventBinding for the given view and dispatcher,
     * and the property reference names which dispatcher field on the view receives it.
     */
    override val events: Map<Long, (NXGestureDetectorView, EventDispatcher) -> BaseEventHandler<NXGestureDetectorView>> = mapOf(
        8L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::eventDispatcher) },
        9L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::downEventDispatcher) },
        19L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::upEventDispatcher) },
        10L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::tapEventDispatcher) },
        11L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::doubleTapEventDispatcher) },
        12L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::longPressDispatcher) },
        13L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::dragDispatcher) },
        14L to { view, dispatcher -> EventBinding(view, dispatcher, NXGestureDetectorView::dragEndDispatcher) },
    )

    /**
     * Empty: this binding handles no property names, so in the composite they are left to
     * ViewAttributes.
     */
    override val propertySetters: Map<String, VariantSetter<NXGestureDetectorView>> =
        mapOf()

    companion object {
        /**
         * 创建由本绑定与通用View绑定组成的组合绑定
         */
        fun create(view: NXGestureDetectorView): ViewBinding2<NXGestureDetectorView> {
            // This binding comes first, so it is asked before ViewAttributes and alone receives
            // addView.
            return BindingUtils.composite(NXGestureDetectorViewBindings(view), ViewAttributes(view))
        }
    }
}
