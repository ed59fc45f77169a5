package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * New bitmaps made from others: rounded corners, one drawn over another, a plain colour.
 */
object BitmapUtils {
    /**
     * The bitmap with its corners rounded to radius px.
     */
    fun roundCorners(bitmap: Bitmap, radius: Int): Bitmap = roundedBitmap(bitmap, radius, false, 0)

    /**
     * The bitmap with rounded corners; with trimEdge, edgeWidth px are first cut off each side
     * (a blurred bitmap fades out at its edges).
     */
    fun roundedBitmap(bitmap: Bitmap, radius: Int, trimEdge: Boolean, edgeWidth: Int): Bitmap {
        val inset = if (trimEdge) edgeWidth.coerceIn(0, (minOf(bitmap.width, bitmap.height) - 1) / 2) else 0
        val width = bitmap.width - inset * 2
        val height = bitmap.height - inset * 2
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(android.graphics.Matrix().apply { setTranslate(-inset.toFloat(), -inset.toFloat()) })
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        Canvas(output).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        return output
    }

    /**
     * A bitmap of the given size filled with color.
     */
    fun createColorBitmap(color: Int, width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * base with top drawn over it, top scaled to base's size.
     */
    fun overlay(base: Bitmap, top: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(base, 0f, 0f, null)
        canvas.drawBitmap(top, null, RectF(0f, 0f, base.width.toFloat(), base.height.toFloat()), null)
        return output
    }
}
