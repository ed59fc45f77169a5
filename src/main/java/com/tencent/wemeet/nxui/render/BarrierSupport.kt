package com.tencent.wemeet.nxui.render

import android.graphics.Canvas

/**
 * The API 29 form of Canvas barriers: a reorder barrier turns Z reordering on, an in-order barrier
 * turns it off.
 */
internal object BarrierSupport {
    fun insertBarrier(canvas: Canvas, reorder: Boolean) {
        if (reorder) canvas.enableZ() else canvas.disableZ()
    }
}
