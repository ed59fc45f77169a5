/*
 * Creates an EventBinding that links the given dispatcher to the view's dragEndDispatcher member.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindDragEndDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindDragEndDispatcher(view, dispatcher)

    /**
     * A new EventBinding is made on every call, and nothing is cached on the object.
     */
    fun bindDragEndDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::dragEndDispatcher
    )
}
