/*
 * Base for single drawing steps decoded from a Variant. parse reads op_type to pick a subclass,
 * has it read its op_params map, and returns it ready to draw. Callers then call draw, which by
 * default just forwards to onDraw. Subclasses such as PaintedOp override draw to prepare the Paint
 * first.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

abstract class DrawOperation {

    /**
     * Open so that a subclass can wrap onDraw with setup or extra passes, as PaintedOp does.
     */
    open fun draw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint,
    ) {
        onDraw(drawContext, canvas, paint)
    }

    protected abstract fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint
    )

    /**
     * parse calls this right after construction, so the fields set here are ready before draw.
     */
    abstract fun readParams(variant: Variant.Map)

    companion object {

        // An unknown op_type throws IllegalArgumentException naming the type. For example, op_type
        // "Translate" with op_params {dx: 4, dy: 0} yields a TranslateOp that shifts the canvas 4
        // units right.
        fun parse(data: Variant): DrawOperation {
            val map = data.asMap()

            return when (val type = map.getString("op_type")) {
                    "DrawView" -> ViewNode().apply { readParams(map.get("op_params").asMap()) }
                    "DrawColor" -> DrawColorOp().apply { readParams(map.get("op_params").asMap()) }
                    "DrawLine" -> LineNode().apply { readParams(map.get("op_params").asMap()) }
                    "DrawRoundedRect" -> RoundedRectNode().apply { readParams(map.get("op_params").asMap()) }
                    "DrawRect" -> RectNode().apply { readParams(map.get("op_params").asMap()) }
                    "DrawCircle" -> DrawCircleOp().apply { readParams(map.get("op_params").asMap()) }
                    "DrawOval" -> OvalNode().apply { readParams(map.get("op_params").asMap()) }
                    "DrawArc" -> DrawArcOp().apply { readParams(map.get("op_params").asMap()) }
                    "DrawPath" -> PathNode().apply { readParams(map.get("op_params").asMap()) }
                    "Clip" -> ClipOp().apply { readParams(map.get("op_params").asMap()) }
                    "Scale" -> ScaleOp().apply { readParams(map.get("op_params").asMap()) }
                    "Translate" -> TranslateOp().apply { readParams(map.get("op_params").asMap()) }
                    "Rotate" -> RotateOp().apply { readParams(map.get("op_params").asMap()) }
                    "Opacity" -> OpacityRenderer().apply { readParams(map.get("op_params").asMap()) }
                    else -> throw IllegalArgumentException("unknown type: $type")
                }
        }
    }
}
