/*
 * Turns a CheckForUpdatesView into its composite binding by passing it to the
 * CheckForUpdatesBindings companion factory.
 */
package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.nxui.ViewBinding2

private class CheckForUpdatesBindingBinder(private val factory: CheckForUpdatesBindings.Companion) {
    fun bind(view: CheckForUpdatesView): ViewBinding2<CheckForUpdatesView> {
        return factory.create(view)
    }
}
