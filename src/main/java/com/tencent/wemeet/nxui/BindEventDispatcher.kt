/*
 * Binds a dispatcher to a gesture view through its eventDispatcher member and returns a new
 * EventBinding.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindEventDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindEventDispatcher(view, dispatcher)

    /**
     * The third argument selects which member of the view the binding uses.
     */
    fun bindEventDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::eventDispatcher
    )
}
