/*
 * Adapts an NXWindowBindings into a factory building a ScreenConstraintsEvent bound to that
 * bindings instance.
 */
package com.tencent.wemeet.nxui

private class ScreenSizeEventFactory(
    private val receiver: NXWindowBindings
) : Function2<NXWindow, ViewBinding2.EventDispatcher, NXWindowBindings.ScreenConstraintsEvent> {
    override fun invoke(
        window: NXWindow,
        dispatcher: ViewBinding2.EventDispatcher
    ) = with(receiver) { ScreenConstraintsEvent(window, dispatcher) }
}
