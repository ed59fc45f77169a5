package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.nxui.NXViewBindings

private class CheckForUpdatesBindingBinder(private val factory: CheckForUpdatesBindings.Companion) {
    /**
     * Each call builds bindings for the given view through factory.
     */
    fun bind(view: CheckForUpdatesView): NXViewBindings<CheckForUpdatesView> {
        return factory.create(view)
    }
}
