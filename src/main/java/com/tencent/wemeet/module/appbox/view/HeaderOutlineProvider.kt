package com.tencent.wemeet.module.appbox.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.tencent.wemeet.module.appbox.R

/**
 * Rounds the AI helper header's top corners only: the outline runs a radius past the bottom edge,
 * so its lower corners are cut off by the clip.
 */
class HeaderOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_header_radius)
        outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
    }
}
