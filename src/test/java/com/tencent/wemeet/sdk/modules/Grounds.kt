package com.tencent.wemeet.sdk.modules

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/** The view's background as it draws in the view's present state, at the view's size. */
fun groundOf(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.background.constantState!!.newDrawable(view.resources).mutate().run {
        state = view.drawableState
        setBounds(0, 0, view.width, view.height)
        draw(Canvas(bitmap))
    }
    return bitmap
}

/** How far apart two grounds look: the largest CIE76 distance between their pixels at one place. */
fun apart(a: Bitmap, b: Bitmap): Double {
    val (labA, labB) = DoubleArray(3) to DoubleArray(3)
    var most = 0.0
    for (x in 0 until minOf(a.width, b.width)) for (y in 0 until minOf(a.height, b.height)) {
        ColorUtils.colorToLAB(a.getPixel(x, y), labA)
        ColorUtils.colorToLAB(b.getPixel(x, y), labB)
        most = maxOf(most, ColorUtils.distanceEuclidean(labA, labB))
    }
    return most
}

/** The contrast of the text's colour on the middle of the ground. */
fun contrastOn(ground: Bitmap, text: TextView): Double =
    ColorUtils.calculateContrast(text.currentTextColor, ground.getPixel(ground.width / 2, ground.height / 2))
