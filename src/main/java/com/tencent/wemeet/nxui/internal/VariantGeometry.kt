/*
 * Converts Variant maps into Android geometry: integer and float rectangles, points and Paths.
 * toPath reads a fill type, then replays a list of drawing actions in order onto a single Path. It
 * recurses for nested paths and hands rounded rectangles to parseRoundedRect. An action whose type
 * string is not recognised is skipped without error.
 */
package com.tencent.wemeet.nxui.internal

import android.graphics.Outline
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.tencent.wemeet.nxui.render.parseRoundedRect
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlin.math.roundToInt

private val scratchOutline = Outline()

internal fun Variant.toRect() = asMap().let {
    val left = it.getDouble("left")
    val top = it.getDouble("top")
    val right = it.getDouble("right")
    val bottom = it.getDouble("bottom")
    // The left and top edges are rounded, then the width and height are rounded separately and
    // added back, so the right and bottom come from the rounded difference. Example: left 0.4 and
    // right 10.6 give left 0 and width round(10.2) = 10, so right is 10 rather than 11.
    Rect(left.roundToInt(), top.roundToInt(), left.roundToInt() + (right - left).roundToInt(), top.roundToInt() + (bottom - top).roundToInt())
}

internal fun Variant.toPointF() = asMap().let {
    PointF(
        it.getDouble("x").toFloat(),
        it.getDouble("y").toFloat(),
    )
}

/**
 * Unlike toRect, the values are only narrowed to Float, with no rounding.
 */
internal fun Variant.toRectF() = asMap().let {
    RectF(
        it.getDouble("left").toFloat(),
        it.getDouble("top").toFloat(),
        it.getDouble("right").toFloat(),
        it.getDouble("bottom").toFloat(),
    )
}

internal fun Variant.toPath(): Path {
    val pathDesc = asMap()
    return Path().apply {
        val pathFillType = pathDesc.getInt("fill_type")
        // The integer is matched against Path.FillType ordinals; a value with no matching ordinal
        // makes first() throw NoSuchElementException.
        fillType = Path.FillType.values().first { pType: Path.FillType -> pType.ordinal == pathFillType }
        // Actions are applied in list order, which matters because lineTo, cubicTo, quadTo and
        // arcTo continue from the point that the previous action left.
        for (pathActionDesc in pathDesc["path_actions"].asList()) {
            pathActionDesc.asMap().let { actionDesc ->
                val paramsDesc = actionDesc["params"].asMap()
                when (actionDesc.getString("type")) {
                    "AddArc" -> {
                        val rect = paramsDesc["rect"].toRectF()
                        val startAngleDegrees = paramsDesc.getDouble("start_angle_degrees")
                        val sweepAngleDegrees = paramsDesc.getDouble("sweep_angle_degrees")
                        addArc(
                            /* oval = */ rect,
                            /* startAngle = */ startAngleDegrees.toFloat(),
                            /* sweepAngle = */ sweepAngleDegrees.toFloat(),
                        )
                    }
                    "AddOval" -> {
                        val rect = paramsDesc["rect"].toRectF()
                        // Ovals, rects and rounded rects are always added clockwise, because the
                        // description carries no direction.
                        addOval(
                            /* rect = */ rect,
                            /* dir = */ Path.Direction.CW
                        )
                    }
                    "AddPath" -> {
                        // This recursive call builds the nested description into its own Path,
                        // with its own fill type, which addPath then appends shifted by dx and dy.
                        val p = paramsDesc["path"].toPath()
                        val dx = paramsDesc.getDouble("dx")
                        val dy = paramsDesc.getDouble("dy")
                        addPath(
                            /* src = */ p,
                            /* dx = */ dx.toFloat(),
                            /* dy = */ dy.toFloat(),
                        )
                    }
                    "AddRoundRect" -> {
                        val roundedRect = paramsDesc["rounded_rect"]
                        // Rounded rectangles are parsed by parseRoundedRect and appended by that
                        // type's own addTo.
                        roundedRect.parseRoundedRect().addTo(this, Path.Direction.CW)
                    }
                    "AddRect" -> {
                        val rect = paramsDesc["rect"].toRectF()
                        addRect(
                            /* rect = */ rect,
                            /* dir = */ Path.Direction.CW
                        )
                    }
                    "ArcTo" -> {
                        val rect = paramsDesc["rect"].toRectF()
                        val startAngleDegrees = paramsDesc.getDouble("start_angle_degrees")
                        val sweepAngleDegrees = paramsDesc.getDouble("sweep_angle_degrees")
                        // When true, arcTo starts the arc as a new contour instead of joining it
                        // to the current point with a line.
                        val forceMoveTo = paramsDesc.getBoolean("force_move_to")
                        arcTo(
                            /* oval = */ rect,
                            /* startAngle = */ startAngleDegrees.toFloat(),
                            /* sweepAngle = */ sweepAngleDegrees.toFloat(),
                            /* forceMoveTo = */ forceMoveTo,
                        )
                    }
                    "Close" -> close()
                    "CubicTo" -> {
                        val x1 = paramsDesc.getDouble("x1")
                        val y1 = paramsDesc.getDouble("y1")
                        val x2 = paramsDesc.getDouble("x2")
                        val y2 = paramsDesc.getDouble("y2")
                        val x3 = paramsDesc.getDouble("x3")
                        val y3 = paramsDesc.getDouble("y3")
                        cubicTo(
                            /* x1 = */ x1.toFloat(),
                            /* y1 = */ y1.toFloat(),
                            /* x2 = */ x2.toFloat(),
                            /* y2 = */ y2.toFloat(),
                            /* x3 = */ x3.toFloat(),
                            /* y3 = */ y3.toFloat(),
                        )
                    }
                    "LineTo" -> {
                        val x1 = paramsDesc.getDouble("x")
                        val y1 = paramsDesc.getDouble("y")
                        lineTo(
                            x1.toFloat(),
                            y1.toFloat(),
                        )
                    }
                    "MoveTo" -> {
                        val x1 = paramsDesc.getDouble("x")
                        val y1 = paramsDesc.getDouble("y")
                        moveTo(
                            x1.toFloat(),
                            y1.toFloat(),
                        )
                    }
                    "QuadraticBezierTo" -> {
                        val x1 = paramsDesc.getDouble("x1")
                        val y1 = paramsDesc.getDouble("y1")
                        val x2 = paramsDesc.getDouble("x2")
                        val y2 = paramsDesc.getDouble("y2")
                        quadTo(
                            /* x1 = */ x1.toFloat(),
                            /* y1 = */ y1.toFloat(),
                            /* x2 = */ x2.toFloat(),
                            /* y2 = */ y2.toFloat(),
                        )
                    }
                    "Translate" -> {
                        // Translate shifts every point already in the path; actions that come
                        // after it are not shifted.
                        val x1 = paramsDesc.getDouble("dx")
                        val y1 = paramsDesc.getDouble("dy")
                        offset(
                            x1.toFloat(),
                            y1.toFloat(),
                        )
                    }
                }
            }
        }
    }
}
