/*
 * Small TextView helpers: set text and hide the view when the text is null or empty, clear the
 * underline paint flag, drop the top compound drawable, and read a color from a Variant map with
 * full opacity forced.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.graphics.Paint
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisibleOrGone

internal fun setTextOrHide(view: TextView, text: String?) {
    applyText(view, text)
}

internal fun TextView.setTextOrGone(text: String?) = applyText(this, text)

internal fun TextView.removeUnderline() {
    // Clears only the underline bit; flags 0x9 (underline 0x8 plus 0x1) become 0x1.
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

internal fun clearTopDrawable(view: TextView) {
    removeTopDrawable(view)
}

internal fun getOpaqueColor(data: Variant.Map, key: String): Int {
    return readOpaqueColor(data, key)
}

private fun applyText(view: TextView, text: String?) {
    view.text = text
    // Visible for non-empty text, GONE for null or "" so the view takes no space.
    view.setVisibleOrGone(!text.isNullOrEmpty())
}

// Keeps the left, right and bottom drawables and drops the top one
private fun removeTopDrawable(view: TextView) {
    val drawables = view.compoundDrawables
    // Indices follow the left, top, right, bottom order of compoundDrawables; setCompoundDrawables
    // reuses each drawable's current bounds.
    view.setCompoundDrawables(drawables[0], null, drawables[2], drawables[3])
}

/**
 * Replaces only the alpha byte, so 0x80FF0000 becomes 0xFFFF0000 with the RGB part unchanged.
 */
private fun makeOpaque(color: Int) = ColorUtils.setAlphaComponent(color, 255)

private fun readOpaqueColor(data: Variant.Map, key: String) = makeOpaque(data.getInt(key))
