/*
 * No-argument callback that dispatches event id 22 with the touch-outside event's payload.
 */
package com.tencent.wemeet.nxui

private class TouchOutsideCallback(
    private val dispatcher: ViewBinding2.EventDispatcher,
    private val event: NXWindowBindings.TouchOutsideEvent,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(22L, event.payload)
    }
}
