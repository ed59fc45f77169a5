/*
 * Builds an EventBinding from a gesture view, a dispatcher and the view's upEventDispatcher member
 * reference.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindUpEventDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindUpEventDispatcher(view, dispatcher)

    /**
     * Each call returns a fresh EventBinding, and nothing is stored on this object.
     */
    fun bindUpEventDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::upEventDispatcher
    )
}
