package com.tencent.wemeet.nxui

/**
 * Function-object form of ScreenConstraintsEvent, bound to receiver, usable wherever a (NXWindow,
 * EventDispatcher) factory is expected.
 */
private class ScreenSizeEventFactory(
    private val receiver: NXWindowBindings
) : Function2<NXWindow, ViewBinding2.EventDispatcher, NXWindowBindings.ScreenConstraintsEvent> {
    override fun invoke(
        p1: NXWindow,
        p2: ViewBinding2.EventDispatcher
    ) = with(receiver) { ScreenConstraintsEvent(p1, p2) }
}
