package com.tencent.wemeet.module.video.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline of the view's bounds with corners of the given radius in pixels; with clipToOutline the
 * view's content is clipped to it.
 */
class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
