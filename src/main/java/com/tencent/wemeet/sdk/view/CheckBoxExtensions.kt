package com.tencent.wemeet.sdk.view

import android.util.TypedValue
import android.widget.CheckBox
import androidx.core.widget.TextViewCompat

/** The box's label size, in pixels. */
fun CheckBox.setCheckBoxTextSize(px: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
}

/** The same size through the compat path: auto-sizing is turned off first, so the size holds. */
fun CheckBox.setCheckBoxTextSizeCompat(px: Int) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    setCheckBoxTextSize(px)
}
