/*
 * A clickable span for a link that hands its URL to a callback when it is tapped.
 */
package com.tencent.wemeet.module.chat.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickSpan(url: String, private val callBack: (url: String) -> Unit) : ClickableSpan() {
    private val mUrl = url
    private val linkColor = -0xc6bf12

    override fun updateDrawState(ds: TextPaint) {
        // A fixed color replaces the paint's default link color, and the underline is turned off.
        ds.color = linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        callBack(mUrl)
    }
}
