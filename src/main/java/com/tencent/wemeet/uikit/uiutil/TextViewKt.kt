package com.tencent.wemeet.uikit.uiutil

import android.widget.TextView

/**
 * TextStyler's text calls in the extension form that views use.
 */
fun TextView.updateText(text: CharSequence?) = TextStyler.updateText(this, text)

fun TextView.bindText(text: CharSequence?) = TextStyler.bindText(this, text)

/**
 * The width text takes in this view's paint, in px.
 */
fun TextView.measureTextWidth(text: CharSequence): Float = TextStyler.measureTextWidth(this, text)

fun TextView.computeWithTextWidth(text: CharSequence): Float = TextStyler.measureTextWidth(this, text)
