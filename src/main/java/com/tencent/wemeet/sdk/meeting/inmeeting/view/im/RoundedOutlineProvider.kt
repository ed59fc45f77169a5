package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives a view a rounded outline over its whole bounds, with corners of [radiusDp] dp.
 */
class RoundedOutlineProvider(private val radiusDp: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = radiusDp * view.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
