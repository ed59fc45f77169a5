package com.tencent.wemeet.module.video.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The link at the end of the clearer-video tips. The tree gives no action for it, so a tap is only
 * logged; the link keeps the colour its caller gives it, without an underline.
 */
class LinkClickSpan internal constructor(private val dialogView: VideoHdUpgradeTipsDialogView) : ClickableSpan() {
    override fun onClick(widget: View) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "hd upgrade tips link clicked, view: ${dialogView.id}", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
