package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Bitmaps from files, drawables and views.
 */
object BitmapCaptureUtil {
    /**
     * Fills options.outWidth/outHeight (with inJustDecodeBounds set, nothing is decoded).
     */
    fun decodeBounds(path: String, options: BitmapFactory.Options) {
        BitmapFactory.decodeFile(path, options)
    }

    /**
     * Null when the file is missing or not an image.
     */
    fun loadBitmap(path: String, options: BitmapFactory.Options): Bitmap? = BitmapFactory.decodeFile(path, options)

    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val matrix = Matrix().apply { postScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The drawable at its intrinsic size (1 x 1 px when it has none).
     */
    fun drawable2Bitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * What the view draws at its current size.
     */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * The part of [background] that lies behind [card] (a view inside it), or null while either
     * has no size yet.
     */
    fun createBackground(context: Context, background: View, card: View): Drawable? {
        val whole = capture(background) ?: return null
        if (card.width <= 0 || card.height <= 0) return null
        val bgLocation = IntArray(2).also { background.getLocationInWindow(it) }
        val cardLocation = IntArray(2).also { card.getLocationInWindow(it) }
        val left = (cardLocation[0] - bgLocation[0]).coerceIn(0, whole.width - 1)
        val top = (cardLocation[1] - bgLocation[1]).coerceIn(0, whole.height - 1)
        val part = Bitmap.createBitmap(
            whole, left, top, card.width.coerceAtMost(whole.width - left), card.height.coerceAtMost(whole.height - top)
        )
        return BitmapDrawable(context.resources, part)
    }

    /**
     * Null while the view has no size yet.
     */
    fun capture(view: View): Bitmap? = if (view.width > 0 && view.height > 0) captureView(view) else null
}
