/*
 * Extensions that style views from Variant maps. applyTextStyle sets the text, colour, dip size
 * and a stroke-based bold. applyBackgroundStyle either loads an image into the background through
 * BackgroundTarget, or builds a GradientDrawable with corners, a stroke, and a solid colour or a
 * gradient. Colours arrive as hex strings without '#', and the prefix is added before parsing. A
 * null map leaves the view untouched.
 */
package com.tencent.wemeet.components.professional.view

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.view.visible

fun TextView.applyTextStyle(map: Variant.Map?) {
    if (map == null) {
        return
    }
    val text = if (map.has("text")) map.getString("text") else null
    val color = if (map.has("color")) map.getString("color") else null
    val size = if (map.has("size")) map.getInt("size") else null
    val isBold = if (map.has("bold")) map.getBoolean("bold") else false
    // Blank or missing text hides the view, but the text is still assigned below.
    visible((text?.isNotBlank() == true))
    this.text = text
    // For example, "FF0000" is parsed as "#FF0000".
    color?.let { setTextColor("#$it".toColorOrDefault()) }
    // Sizes are in dip, so 14 becomes 14dp and scales with screen density.
    size?.let { setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat()) }
    // Bold is faked by stroking the glyphs with a thin 0.7px outline; the else branch resets this
    // so an earlier bold style does not stay on a reused view.
    if (isBold) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 0.7f
    } else {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
    }
}

fun View.applyBackgroundStyle(map: Variant.Map?) {
    if (map == null) {
        return
    }
    val imageUrl = if (map.has("image")) map.getString("image") else null
    // An image takes precedence: when one is present, the colour, border and gradient keys are
    // ignored.
    if (!imageUrl.isNullOrEmpty()) {
        ImageLoader
            .with(context)
            .asDrawable()
            .load(imageUrl)
            .into(BackgroundTarget(this))
        return
    }

    val bgColor = if (map.has("color")) map.getString("color") else null
    val borderBean = if (map.has("border")) map.getMap("border") else null
    // The size is used as raw pixels and truncated at setStroke, so 1.5 gives a 1px stroke.
    val size = if (borderBean != null && borderBean.has("size")) borderBean.getDouble("size") else null
    val color = if (borderBean != null && borderBean.has("color")) borderBean.getString("color") else null
    val radius = if (borderBean != null && borderBean.has("radius")) borderBean.getInt("radius") else null
    val borderType = if (borderBean != null && borderBean.has("type")) borderBean.getInt("type") else 0
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        radius?.let {
            // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners; radius 8 at density 2 gives 16px at the top, and 16px or 0 at
            // the bottom.
            val dp = DisplayUtil.dpToPx(it).toFloat()
            // Type 0 rounds all corners, any other type only the top ones
            val bottomDp = when (borderType) {
                0 -> dp
                else -> 0f
            }
            cornerRadii = floatArrayOf(
                dp, dp,
                dp, dp,
                bottomDp, bottomDp,
                bottomDp, bottomDp
            )
        }
        // A stroke is drawn only when both a width and a colour are given.
        if (size != null && color != null) {
            setStroke(size.toInt(), "#$color".toColorOrDefault())
        }
        // A solid colour takes precedence over any gradient in the map.
        if (bgColor != null) {
            setColor("#$bgColor".toColorOrDefault())
        } else {
            val gradientBean = if (map.has("gradient")) map.getMap("gradient") else null
            val gradientAngle = if (gradientBean != null && gradientBean.has("angle")) gradientBean.getInt("angle") else null
            val gradientColors = if (gradientBean != null && gradientBean.has("list")) gradientBean.get("list").asList() else null
            val colors = mutableListOf<Int>()
            if (gradientColors != null && gradientColors.isNotEmpty()) {
                gradientColors.forEach {
                    colors.add("#${it.asString()}".toColorOrDefault())
                }
            }
            gradientAngle?.let {
                orientation = it.toGradientOrientation()
            }
            // A single listed colour is not applied, so the drawable gets no fill from this map.
            if (colors.size > 1) {
                setColors(colors.toIntArray())
            }
        }
        // Assigned even when no fill was set, giving a shape that shows only corners and stroke.
        this@applyBackgroundStyle.background = this
    }
}

/**
 * Codes 0 to 7 map to the eight orientations; any other value falls back to LEFT_RIGHT, the same
 * as 0.
 */
private fun Int.toGradientOrientation(): GradientDrawable.Orientation {
    return when (this) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        1 -> GradientDrawable.Orientation.RIGHT_LEFT
        2 -> GradientDrawable.Orientation.TOP_BOTTOM
        3 -> GradientDrawable.Orientation.BOTTOM_TOP
        4 -> GradientDrawable.Orientation.TR_BL
        5 -> GradientDrawable.Orientation.BR_TL
        6 -> GradientDrawable.Orientation.BL_TR
        7 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }
}
