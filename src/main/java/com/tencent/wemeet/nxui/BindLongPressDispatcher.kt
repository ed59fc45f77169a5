/*
 * Builds an EventBinding from a gesture view, a dispatcher and the view's longPressDispatcher
 * member reference.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

/**
 * Implementing the function type lets the object be passed as a binder function.
 */
object BindLongPressDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindLongPressDispatcher(view, dispatcher)

    fun bindLongPressDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::longPressDispatcher
    )
}
