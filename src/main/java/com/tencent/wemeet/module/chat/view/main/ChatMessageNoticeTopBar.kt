/*
 * Shows a notice's sender and content in a top bar. showNotice fills both texts from the map and
 * makes the bar visible, and dismiss hides it again. Taps on the whole bar run the detail
 * callback, and taps on the close button run the close callback. Both callbacks are nullable
 * lambdas set by the owner, so a tap before its setter is called does nothing.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tencent.wemeet.module.chat.binding.MessageNoticeTopBarBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * 通知栏
 */
@WemeetModule(name = "chat")
class ChatMessageNoticeTopBar @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null, style: Int = 0
) : RelativeLayout(ctx, attrs, style) {

    private var noticeDetailClick: (() -> Unit)? = null

    private var noticeCloseClick: (() -> Unit)? = null

    private val binding = MessageNoticeTopBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Android calls onFinishInflate only when this view is inflated from XML. A bar created
     * directly in code never gets these click listeners attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.root.setOnClickListener {
            noticeDetailClick?.invoke()
        }
        binding.closeButton.setOnClickListener {
            noticeCloseClick?.invoke()
        }
    }

    fun setNoticeDetailClick(block: () -> Unit) {
        noticeDetailClick = block
    }

    fun setNoticeCloseClick(block: () -> Unit) {
        noticeCloseClick = block
    }

    fun showNotice(data: Variant.Map) {
        // Missing keys fall through to whatever getString returns, which is then shown as the
        // text.
        val sender = data.getString("ChattingPanelShowTopNoticeFields_kStringChatTopNoticeSender")
        val content = data.getString("ChattingPanelShowTopNoticeFields_kStringChatTopNoticeContent")

        binding.senderText.text = sender
        binding.contentText.text = content

        ViewUtils.setVisible(this, true)
    }

    fun dismiss() {
        ViewUtils.setVisible(this, false)
    }
}
