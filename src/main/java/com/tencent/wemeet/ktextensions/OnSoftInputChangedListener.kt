package com.tencent.wemeet.ktextensions

/**
 * Told the new height of the soft keyboard each time it changes (0 when hidden).
 */
fun interface OnSoftInputChangedListener {
    fun onSoftKeyboardHeightChanged(height: Int)
}
