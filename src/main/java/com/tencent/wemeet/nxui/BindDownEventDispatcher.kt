/*
 * Builds an EventBinding from a gesture view, a dispatcher and the view's downEventDispatcher
 * member.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

/**
 * Implementing the function type lets this object be passed wherever a binder function is
 * expected.
 */
object BindDownEventDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindDownEventDispatcher(view, dispatcher)

    fun bindDownEventDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::downEventDispatcher
    )
}
