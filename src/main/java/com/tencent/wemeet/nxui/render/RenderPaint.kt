/*
 * Holds the paint settings a drawing target needs, built from a variant map and copied onto an
 * Android Paint. fromVariant decodes the style, zeroes the colors and width the style does not
 * use, and builds an optional gradient shader through createShader. applyTo then sets style,
 * width, colors, anti-aliasing and shader on the caller's paint. When a shader is present it
 * supplies the color, and the plain colors are not written.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient

import com.tencent.wemeet.nxui.internal.toColorString
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * [android.graphics.Paint] for rendering targets.
 *
 * This class encapsulating the attributes of [android.graphics.Paint]
 * that are relevant for Target
 */
internal data class RenderPaint(
    val style: Paint.Style,
    private val antiAlias: Boolean,
    val fillColor: Int,
    val strokeColor: Int,
    private val strokeWidth: Float,
    private val shader: Shader?
) {
    companion object Factory {

        /**
         * FILL_AND_STROKE counts as both fill and stroke, so both checks pass for it.
         */
        private fun isFill(style: Paint.Style): Boolean =
            style == Paint.Style.FILL
                    || style == Paint.Style.FILL_AND_STROKE

        private fun isStroke(style: Paint.Style): Boolean =
            style == Paint.Style.STROKE
                    || style == Paint.Style.FILL_AND_STROKE

        fun fromVariant(data: Variant.Map): RenderPaint {
            // Style code 1 is fill and 2 is stroke; every other code, including 0, falls to
            // fill-and-stroke.
            val style = when (data.getInt("style")) {
                1 -> Paint.Style.FILL
                2 -> Paint.Style.STROKE
                else -> Paint.Style.FILL_AND_STROKE
            }
            val shader = createShader(data.getMap("shader"))

            // Members the style does not use are zeroed, so a fill-only paint carries stroke color
            // 0 and stroke width 0.
            return RenderPaint(
                style,
                data.getBoolean("anti_alias"),
                if (isFill(style)) data.getInt("fill_color") else 0,
                if (isStroke(style)) data.getInt("stroke_color") else 0,
                if (isStroke(style)) data.getDouble("stroke_width").toFloat() else 0f,
                shader
            )
        }

        /**
         * Create shader from variant dictionary.
         */
        private fun createShader(map: Variant.Map?): Shader? {
            // A null map, or a type code other than 1 (radial), 2 (sweep) or 3 (linear), yields no
            // shader.
            if (map != null) {
                val type = map.getInt("type")
                if (type == 1) {
                    val cx = map.getDouble("cx").toFloat()
                    val cy = map.getDouble("cy").toFloat()
                    val r = map.getDouble("r").toFloat()
                    // Tile codes 0 and 1 both map to CLAMP, 2 maps to MIRROR, 3 maps to REPEAT,
                    // and any other code maps to CLAMP.
                    val mode = when (map.getInt("mode")) {
                        0 -> Shader.TileMode.CLAMP
                        1 -> Shader.TileMode.CLAMP
                        2 -> Shader.TileMode.MIRROR
                        3 -> Shader.TileMode.REPEAT
                        else -> Shader.TileMode.CLAMP
                    }
                    val colors = mutableListOf<Int>()
                    val offsets = mutableListOf<Float>()
                    // Each stop adds one color and one offset in list order, so the two arrays
                    // always have the same length.
                    map.get("stops").asList().forEach { stop ->
                        val entry = stop.asMap()
                        colors.add(entry.getInteger("color").toInt())
                        offsets.add(entry.getDouble("offset").toFloat())
                    }
                    return RadialGradient(
                        cx,
                        cy,
                        r,
                        colors.toIntArray(),
                        offsets.toFloatArray(),
                        mode
                    )
                } else if (type == 3) {
                    val fx = map.getDouble("from_x").toFloat()
                    val fy = map.getDouble("from_y").toFloat()
                    val tx = map.getDouble("to_x").toFloat()
                    val ty = map.getDouble("to_y").toFloat()
                    val mode = when (map.getInt("mode")) {
                        0 -> Shader.TileMode.CLAMP
                        1 -> Shader.TileMode.CLAMP
                        2 -> Shader.TileMode.MIRROR
                        3 -> Shader.TileMode.REPEAT
                        else -> Shader.TileMode.CLAMP
                    }
                    val colors = mutableListOf<Int>()
                    val offsets = mutableListOf<Float>()
                    map.get("stops").asList().forEach { stop ->
                        val entry = stop.asMap()
                        colors.add(entry.getInteger("color").toInt())
                        offsets.add(entry.getDouble("offset").toFloat())
                    }
                    // An empty stop list passes null positions instead of an empty offsets array,
                    // and the colors array is then empty too. The radial and sweep branches always
                    // pass the offsets array.
                    return if (offsets.isEmpty()) {
                        LinearGradient(fx, fy, tx, ty, colors.toIntArray(), null, mode)
                    } else {
                        LinearGradient(
                            fx,
                            fy,
                            tx,
                            ty,
                            colors.toIntArray(),
                            offsets.toFloatArray(),
                            mode
                        )
                    }
                } else if (type == 2) {
                    val cx = map.getDouble("cx").toFloat()
                    val cy = map.getDouble("cy").toFloat()
                    val colors = mutableListOf<Int>()
                    val offsets = mutableListOf<Float>()
                    map.get("stops").asList().forEach { stop ->
                        val entry = stop.asMap()
                        colors.add(entry.getInteger("color").toInt())
                        offsets.add(entry.getDouble("offset").toFloat())
                    }
                    return SweepGradient(
                        cx,
                        cy,
                        colors.toIntArray(),
                        offsets.toFloatArray()
                    )
                }
            }
            return null
        }
    }

    fun applyTo(paint: Paint) {
        // The fill branch runs after the stroke branch. When both apply in different colors, the
        // fill style and color are left on paint (the caller strokes in a second pass), while
        // stroke width stays set; in the same color, one fill-and-stroke pass draws both.
        paint.style = Paint.Style.STROKE
        // Trace for fill-and-stroke with a red fill, a blue stroke and no shader: style STROKE,
        // then stroke width and blue, then style FILL and red. Stroke-only ends as STROKE in the
        // stroke color. Fill-only goes from STROKE to FILL, and strokeWidth keeps whatever value
        // the paint already had.
        if (isStroke(style)) {
            paint.strokeWidth = strokeWidth
            if (shader == null) {
                paint.color = strokeColor
            }
        }
        if (isFill(style)) {
            paint.style = if (fillColor == strokeColor) style else Paint.Style.FILL
            if (shader == null) {
                paint.color = fillColor
            }
        }
        paint.isAntiAlias = this.antiAlias
        // A null shader leaves any shader already on the paint in place, so a reused paint keeps
        // its previous gradient.
        shader?.let {
            paint.shader = shader
        }
    }

    /**
     * The shader is left out of the text, and the colors are formatted through toColorString.
     */
    override fun toString(): String {
        return "RenderPaint(" +
                "style=$style, " +
                "antiAlias=$antiAlias, " +
                "fillColor=${fillColor.toColorString()}, " +
                "strokeColor=${strokeColor.toColorString()}, " +
                "strokeWidth=$strokeWidth" +
                ")"
    }
}
