/*
 * Describes a rectangle with per-corner radii that can be drawn, clipped to, added to a Path or
 * written into an Outline. When simple is true, drawing and outlines use only radii[0] as one
 * circular radius. Otherwise a Path is built once from addTo on first use and shared by drawing,
 * clipping and outlines.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.roundToInt

class RoundedRect(
    private val rect: RectF,
    private val radii: FloatArray,
    private val simple: Boolean = false,
) {

    /**
     * Lazy so that a Path is built only when a clip, a non-simple draw or a non-simple outline
     * needs it.
     */
    private val pathLazy = lazy {
        Path().apply { addTo(this, Path.Direction.CW); close() }
    }

    private val path get() = pathLazy.value

    fun drawOn(canvas: Canvas, paint: Paint) {
        if (simple) { // only support circular arc
            val revised = radii[0]
            canvas.drawRoundRect(rect, revised, revised, paint)
        } else {
            canvas.drawPath(path, paint)
        }
    }

    fun addTo(path: Path, direction: Path.Direction) {
        // radii follows Path.addRoundRect: eight values, an x and a y radius for each corner,
        // starting top-left and going clockwise.
        path.addRoundRect(rect, radii, direction)
    }

    fun applyToOutline(
        outline: Outline,
        dx: Float = 0f,
        dy: Float = 0f,
    ) {
        if (simple) {
            outline.setRoundRect(
                (rect.left+dx).roundToInt(),
                (rect.top+dy).roundToInt(),
                (rect.right+dx).roundToInt(),
                (rect.bottom+dy).roundToInt(),
                radii[0],
            )
        } else {
            // The cached path is shifted by (dx, dy) for setPath and then shifted back, so later
            // draws and clips use the original position.
            if (dx != 0f || dy != 0f) path.offset(dx, dy)
            outline.setPath(path)
            if (dx != 0f || dy != 0f) path.offset(-dx, -dy)
        }
    }

    fun clip(canvas: Canvas) {
        canvas.clipPath(path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoundedRect

        if (rect != other.rect) return false
        if (!radii.contentEquals(other.radii)) return false
        if (simple != other.simple) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rect.hashCode()
        result = 31 * result + radii.contentHashCode()
        result = 31 * result + simple.hashCode()
        return result
    }
}
