/*
 * Tapping this span reports a business-button click to the view model of the owning
 * ChatMessageBusiness, keyed by the message id. It also draws its text in a fixed color with no
 * underline.
 */
package com.tencent.wemeet.module.chat.view.main

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.R

class BusinessClickSpan(private val chatMessageBusiness: ChatMessageBusiness) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The business view must sit directly inside a ChatMessageContainer. A null message id
        // drops the click without notifying the view model.
        val msgId = (chatMessageBusiness.parent as ChatMessageContainer).messageId ?: return

        chatMessageBusiness.getViewModel().handle(
            1042008,
            Variant.ofMap(
                "ChatBusinessMessageClickBusinessBtnFields_kStringMsgId" to msgId
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The colour and underline are set after super, which has already set the link colour and
        // underline, so these two values win.
        ds.color = ContextCompat.getColor(chatMessageBusiness.context, R.color.tmsdk_wm_b13)
        ds.isUnderlineText = false
    }
}
