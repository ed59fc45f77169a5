/*
 * Builds an EventBinding from a gesture view, a dispatcher and the view's dragDispatcher member
 * reference.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindDragDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    /**
     * invoke only forwards, so calling the object or the named method gives the same result.
     */
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindDragDispatcher(view, dispatcher)

    fun bindDragDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::dragDispatcher
    )
}
