/*
 * Inflates a view by its registered name into a ViewStub, throwing IllegalArgumentException when
 * the name was never registered.
 */
package com.tencent.wemeet.module.base

import android.content.Context
import android.view.View
import android.view.ViewStub

object ModuleViewInflater {
    fun inflateModuleView(context: Context, viewStub: ViewStub, viewName: String): View {
        val viewResId = ModuleViewRegistry.findViewResId(viewName)
            ?: throw IllegalArgumentException("ModuleView#$viewName not found")
        // The layout must be set before inflate, and a ViewStub can be inflated only once.
        viewStub.layoutResource = viewResId
        return viewStub.inflate()
    }
}
