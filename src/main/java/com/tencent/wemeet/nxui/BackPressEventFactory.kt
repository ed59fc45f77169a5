/*
 * Adapts an NXWindowBindings into a two-argument factory building a BackPressEvent for a window
 * and dispatcher, bound to that bindings instance.
 */
package com.tencent.wemeet.nxui

private class BackPressEventFactory(
    private val receiver: NXWindowBindings
) : Function2<NXWindow, ViewBinding2.EventDispatcher, NXWindowBindings.BackPressEvent> {
    override fun invoke(
        window: NXWindow,
        dispatcher: ViewBinding2.EventDispatcher
    ) = with(receiver) { BackPressEvent(window, dispatcher) }
}
