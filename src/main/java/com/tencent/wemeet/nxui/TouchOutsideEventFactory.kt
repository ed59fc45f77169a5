/*
 * Adapts an NXWindowBindings into a factory building a TouchOutsideEvent bound to that bindings
 * instance.
 */
package com.tencent.wemeet.nxui

private class TouchOutsideEventFactory(
    private val receiver: NXWindowBindings
) : Function2<NXWindow, ViewBinding2.EventDispatcher, NXWindowBindings.TouchOutsideEvent> {
    override fun invoke(
        window: NXWindow,
        dispatcher: ViewBinding2.EventDispatcher
    ) = with(receiver) { TouchOutsideEvent(window, dispatcher) }
}
