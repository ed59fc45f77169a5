/*
 * Shows a business-notice chat message as one text view. The content string is shown first,
 * optionally followed by a space and a span built from the click text. A tap anywhere on the view
 * only notifies an input-outside click. The view opts out of the bubble offset and bubble
 * selection handling that ChatMessageContentView asks about.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.chat.binding.MessageBusinessBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView

@WemeetModule(name = "chat")
class ChatMessageBusiness @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(ctx, attrs, style), MVVMStatefulView, ChatMessageContentView {

    private val binding = MessageBusinessBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(70902084)

    init {
        // Any tap on the message is reported through ChatMessageContentView's
        // notifyInputOutsideClick.
        this.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        notifyInputOutsideClick()
    }

    @VMProperty(name = 881793)
    fun onUpdateContent(data: Variant.Map) {
        val builder = SpannableStringBuilder()

        // 更新消息内容
        if (data.has("ChatBusinessMessageInfoFields_kStringInfoContent")) {
            data.getString("ChatBusinessMessageInfoFields_kStringInfoContent").let { content ->
                if (content.isNotEmpty()) {
                    // The plain content is set right away, so it stays visible when no click text
                    // follows. The builder keeps a copy for the span case.
                    binding.contentText.text = content
                    builder.append(content)
                }
            }
        }
        // 更新消息点击文本
        if (!data.has("ChatBusinessMessageInfoFields_kStringInfoClickText")) return

        val span = BusinessClickSpan(this)
        // If the click text is empty, the text view keeps the plain content, or its previous text
        // when the content was also empty.
        val content = data.getString("ChatBusinessMessageInfoFields_kStringInfoClickText")
        if (content.isNotEmpty()) {
            builder.append(" ")
            // With content "Meeting ended" (13 chars), the space makes start 14, and click text
            // "View" gives end 18. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
            // the span.
            val start = builder.length
            val end = start + content.length
            builder.append(content)
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.contentText.text = builder
            // Without LinkMovementMethod, taps on a span inside a TextView are not delivered to
            // the span's click handler.
            binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Both overrides return false, telling the container not to apply bubble offset or selection
     * handling to this message.
     */
    override fun needHandleBubbleOffset() = false

    override fun needHandleBubbleSelection() = false
}
