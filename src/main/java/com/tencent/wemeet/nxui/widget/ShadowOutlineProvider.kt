package com.tencent.wemeet.nxui.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Gives the page root the outline the shadow binding keeps. */
internal class ShadowOutlineProvider(private val binder: ShadowPropertyBinder) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.set(binder.outline)
    }
}
