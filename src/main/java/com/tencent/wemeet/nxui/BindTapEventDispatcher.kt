/*
 * Creates an EventBinding that links the given dispatcher to the view's tapEventDispatcher member.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindTapEventDispatcher : (NXGestureDetectorView, EventDispatcher) -> EventBinding {
    /**
     * invoke delegates to bindTapEventDispatcher, so calling the object or the method gives the
     * same result.
     */
    override operator fun invoke(view: NXGestureDetectorView, dispatcher: EventDispatcher)
        = bindTapEventDispatcher(view, dispatcher)

    fun bindTapEventDispatcher(view: NXGestureDetectorView, dispatcher: EventDispatcher) = EventBinding(
        view,
        dispatcher,
        NXGestureDetectorView::tapEventDispatcher
    )
}
