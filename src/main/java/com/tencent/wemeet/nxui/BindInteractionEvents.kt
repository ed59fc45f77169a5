/*
 * Wraps an interaction view and a dispatcher in a new InteractionEventBinding.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher

object BindInteractionEvents : (NXInteractionView, EventDispatcher) -> InteractionEventBinding {
    override operator fun invoke(view: NXInteractionView, dispatcher: EventDispatcher)
        = bindInteractionEvents(view, dispatcher)

    /**
     * No member reference is passed, so InteractionEventBinding receives only the view and the
     * dispatcher.
     */
    fun bindInteractionEvents(view: NXInteractionView, dispatcher: EventDispatcher) = InteractionEventBinding(
        view,
        dispatcher
    )
}
