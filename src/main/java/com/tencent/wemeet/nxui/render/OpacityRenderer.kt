/*
 * Reads an opacity fraction and keeps it as an alpha from 0 to 255: 0.5 gives 127.5, which rounds
 * to 128, and values outside 0 to 1 are clamped.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint

import com.tencent.wemeet.sdk.appcommon.Variant

import kotlin.math.roundToInt

internal class OpacityRenderer : DrawOperation() {
    private var opacity: Int = 255

    override fun readParams(variant: Variant.Map) {
        opacity = (variant.getDouble("opacity") * 255).roundToInt().coerceIn(0, 255)
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
    }
}
