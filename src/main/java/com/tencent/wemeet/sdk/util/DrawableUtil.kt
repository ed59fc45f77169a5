package com.tencent.wemeet.sdk.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Drawables made from others: composed, rounded, layered and by press state.
 */
object DrawableUtil {

    /**
     * icon drawn over background, both scaled to a size x size square, with the corners rounded
     * to a quarter of the side. Null when size is not positive.
     */
    fun roundCornerToScaledDrawable(icon: Drawable, background: Drawable, size: Int): Drawable? {
        if (size <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawScaled(background, canvas, size, size)
        drawScaled(icon, canvas, size, size)
        return BitmapDrawable(Resources.getSystem(), BitmapUtils.roundCorners(bitmap, size / 4))
    }

    /**
     * The pressed drawable while pressed, the normal one otherwise.
     */
    fun createStateListDrawable(normal: Drawable, pressed: Drawable): StateListDrawable {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        states.addState(intArrayOf(), normal)
        return states
    }

    /**
     * top layered over base.
     */
    fun overlay(base: Drawable, top: Drawable): Drawable = LayerDrawable(arrayOf(base, top))

    /**
     * The drawable as a bitmap with its corners rounded to radius px (a radius past half the side
     * gives a round end).
     */
    fun toRoundCornerDrawable(drawable: Drawable, radius: Int): Drawable {
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawScaled(drawable, Canvas(bitmap), width, height)
        val corner = minOf(radius, minOf(width, height) / 2)
        return BitmapDrawable(Resources.getSystem(), BitmapUtils.roundCorners(bitmap, corner))
    }

    private fun drawScaled(drawable: Drawable, canvas: Canvas, width: Int, height: Int) {
        val old = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable.bounds = old
    }
}
