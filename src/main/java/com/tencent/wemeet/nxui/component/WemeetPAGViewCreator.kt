/*
 * Builds a WemeetPAGView for a context, with no XML attributes.
 */
package com.tencent.wemeet.nxui.component

import android.content.Context
import com.tencent.wemeet.components.pag.view.WemeetPAGView

internal object WemeetPAGViewCreator {
    fun createView(context: Context): WemeetPAGView {
        return WemeetPAGView(context)
    }
}
