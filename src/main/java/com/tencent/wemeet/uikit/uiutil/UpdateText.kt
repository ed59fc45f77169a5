package com.tencent.wemeet.uikit.uiutil

import android.text.TextUtils
import android.widget.TextView

/**
 * Sets the text only when it differs from what is shown, so an unchanged text costs no relayout.
 */
fun TextView.updateText(newText: CharSequence?) {
    if (!TextUtils.equals(text, newText)) {
        text = newText
    }
}
