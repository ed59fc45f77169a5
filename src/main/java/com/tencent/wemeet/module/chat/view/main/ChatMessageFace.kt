/*
 * Shows a face/emoji chat message. When the map has an emoji path, the image is loaded with Glide.
 * Otherwise the emoji text, or a fixed placeholder, is shown in a bubble coloured and backed
 * according to whether the current user sent it. Before that, a parent that is a
 * ChatMessageContainer receives the same map to set the avatar, header and alignment. Taps report
 * an input-outside click. Bubble selection is mapped onto the view's selected state.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.ChatMessageFaceBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "chat")
class ChatMessageFace @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RelativeLayout(ctx, attrs, style), MVVMStatefulView, ChatMessageContentView {

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(519930489)

    private val binding: ChatMessageFaceBinding


    init {
        this.setOnClickListener { handleClick(it) }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The inflater comes from the system service, and the binding is attached to this layout.
        binding = ChatMessageFaceBinding.inflate(inflater, this)
    }

    // ChatMessageFace处理气泡选中
    override fun setBubbleSelected(isSelected: Boolean) {
        // setSelected on a ViewGroup also passes the state to its children, so the bubble's
        // selector background can react to it.
        this.setSelected(isSelected)
    }

    private fun handleClick(view: View) {
        notifyInputOutsideClick()
    }

    @VMProperty(name = 239197)
    fun onUpdateContent(data: Variant.Map) {
        // The whole content map is logged on every update.
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        // Computed once and used for both the text colour and the background in the text branch.
        val isSelfSend = ChatMessageContentView.isSendBySelf(data)

        (this.parent as? ChatMessageContentView.ChatMessageContainer)?.apply {
            setAvatar(data)
            setHeader(data)
            setAlignment(data)
        }

        // 更新表情
        val imgPath = if (data.has("ChatFaceMessageInfoFields_kStringInfoEmojiPath")) {
            data.getString("ChatFaceMessageInfoFields_kStringInfoEmojiPath")
        } else {
            null
        }
        if (imgPath != null) {
            binding.chatMessageFaceImage.setVisible(true)
            binding.chatMessageFaceText.setVisible(false)
            // Glide is bound to this view's context and loads straight into the image view.
            Glide.with(this.context).load(imgPath).into(binding.chatMessageFaceImage)
        } else {
            // 如果没有图片消息，展示表情文字
            val emojiText = if (data.has("ChatFaceMessageInfoFields_kStringInfoEmojiText")) {
                data.getString("ChatFaceMessageInfoFields_kStringInfoEmojiText")
            } else {
                "[表情]"
            }
            // The image and text views are toggled in opposite directions, so exactly one of them
            // is visible after each update.
            binding.chatMessageFaceImage.setVisible(false)
            binding.chatMessageFaceText.setVisible(true)
            binding.chatMessageFaceText.text = emojiText

            val textColor = if (isSelfSend) {
                R.color.tmsdk_wm_chat_list_message_text_color_send
            } else {
                R.color.tmsdk_wm_chat_list_message_text_color_receive
            }
            // Colours are picked by sender, matching the self or other bubble background set
            // below.
            binding.chatMessageFaceText.setTextColor(resources.getColor(textColor))

            val textBackground = if (isSelfSend) {
                R.drawable.tmsdk_chat_message_self_selector
            } else {
                R.drawable.tmsdk_chat_message_other_selector
            }
            binding.chatMessageFaceText.setBackgroundResource(textBackground)
        }
    }
}
