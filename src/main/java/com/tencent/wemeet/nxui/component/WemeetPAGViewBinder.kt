/*
 * Turns a WemeetPAGView into its ViewBinding2 by passing it to the WemeetPAGViewBindings companion
 * factory.
 */
package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.nxui.ViewBinding2

private class WemeetPAGViewBinder(private val factory: WemeetPAGViewBindings.Companion) {
    fun bind(view: WemeetPAGView) : ViewBinding2<WemeetPAGView> {
        return factory.create(view)
    }
}
