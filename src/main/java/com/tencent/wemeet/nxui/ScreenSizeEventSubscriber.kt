/*
 * No-argument callback that refreshes one ScreenConstraintsEvent each time it runs.
 */
package com.tencent.wemeet.nxui

private class ScreenSizeEventSubscriber(
    private val event: NXWindowBindings.ScreenConstraintsEvent,
) : () -> Unit {
    override fun invoke() {
        event.refresh()
    }
}
