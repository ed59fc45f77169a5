package com.tencent.wemeet.ktextensions

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Turns auto-sizing off, so the text keeps the size set on it. */
fun TextView.disableAutoSize() =
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)

/** Fits the text to the view's width with sizes from [min] to [max] in steps of [granularity] (px). */
fun TextView.setAutoSizeTextTypeUniformWithConfiguration(min: Int, max: Int, granularity: Int) =
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, min, max, granularity, TypedValue.COMPLEX_UNIT_PX)
