/*
 * Link span drawn in a fixed colour, in synthetic bold and without an underline; a tap passes the
 * span's stored text to the supplied handler, so one handler can serve many links.
 */
package com.tencent.wemeet.sdk.upgrade

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    private val color: Int,
    private val onClick: (String) -> Unit,
    private val text: String
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.apply {
            this.color = this@ClickableLinkSpan.color
            isUnderlineText = false
            isFakeBoldText = true
        }
    }

    override fun onClick(widget: View) {
        // 处理点击事件
        onClick.invoke(text)
    }

}
