/*
 * Pairs a gesture view and an event dispatcher into an EventBinding tied to the view's
 * doubleTapEventDispatcher member.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindDoubleTapEventDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindDoubleTapEventDispatcher(view, dispatcher)

    /**
     * Each call builds a new EventBinding, and invoke forwards here unchanged.
     */
    fun bindDoubleTapEventDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::doubleTapEventDispatcher
    )
}
