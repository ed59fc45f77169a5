package com.tencent.wemeet.sdk.uikit.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R

/**
 * A link inside a text: drawn in the app's link colour without underline; a tap runs [callback].
 */
class AppClickableSpan(
    private val context: Context,
    private val callback: (View) -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.tmsdk_link_text_color_list)
        ds.isUnderlineText = false
    }
}
