package com.tencent.wemeet.module.video.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The link at the end of the clearer-video tips: a tap goes to the tips page's view model; the
 * link keeps the colour its caller gives it, without an underline.
 */
class LinkClickSpan internal constructor(private val dialogView: VideoHdUpgradeTipsDialogView) : ClickableSpan() {
    override fun onClick(widget: View) {
        dialogView.viewModel.handle(LINK_CLICK)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    companion object {
        // Made up: the tree names no action for the tips' link.
        const val LINK_CLICK = 1131300522
    }
}
