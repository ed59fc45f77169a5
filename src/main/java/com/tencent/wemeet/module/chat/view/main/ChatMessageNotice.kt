/*
 * Renders a chat notice message and hands taps on it to the view model. When the view model pushes
 * content, the enclosing message container, if there is one, sets the avatar, header and
 * alignment. The notice items are then rendered as plain text into the content view. One posted
 * frame later, the detail text and arrow are shown only if the last visible line is cut off with
 * an ellipsis. Clicks go through a throttled listener on this view itself.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.binding.MessageNoticePartBinding
import com.tencent.wemeet.module.chat.view.chat.ChatRecordListView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView

@WemeetModule(name = "chat")
class ChatMessageNotice @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    LinearLayout(ctx, attrs, style), View.OnClickListener, MVVMStatefulView, ChatMessageContentView {

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(29491883)

    private val binding: MessageNoticePartBinding =
        MessageNoticePartBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // The view registers itself as its own click listener through the throttle helper, with
        // 1000 passed as the throttle argument.
        setOnThrottleClickListener(this, 1000)
    }

    @VMProperty(name = 193627)
    fun onUpdateContent(data: Variant.Map) {
        (parent as? ChatMessageContentView.ChatMessageContainer)?.apply {
            setAvatar(data)
            setHeader(data)
            setAlignment(data)
        }

        // render chat message notice content
        binding.noticeContent.text = ChatRecordListView.renderContent(
            data["ChatNoticeMessageInfoFields_kPtrInfoArrayItem"].asList(),
            asPlainText = true,
            contentKey = "ChatNoticeMessageItemFields_kStringItemContent",
            typeKey = "ChatNoticeMessageItemFields_kIntegerItemType"
        )

        // 延迟一帧等待首个布局过程完成再调整跳转详情的按钮显示样式
        post { updateEllipsisVisibility() }
    }

    /**
     * The last laid-out line decides the result: with 3 lines where line index 2 has an ellipsis
     * count above 0, the detail text and arrow become visible. A missing layout or zero lines
     * hides both. INVISIBLE keeps their space in the layout, so the row does not shift between
     * states.
     */
    private fun updateEllipsisVisibility() {
        binding.noticeContent.layout?.apply {
            if (lineCount <= 0) {
                binding.detailText.visibility = View.INVISIBLE
                binding.detailArrow.visibility = View.INVISIBLE
            } else if (getEllipsisCount(lineCount - 1) > 0) {
                binding.detailText.visibility = View.VISIBLE
                binding.detailArrow.visibility = View.VISIBLE
            } else {
                binding.detailText.visibility = View.INVISIBLE
                binding.detailArrow.visibility = View.INVISIBLE
            }
        } ?: kotlin.run {
            binding.detailText.visibility = View.INVISIBLE
            binding.detailArrow.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // Only clicks whose source is this view reach the view model, even though it implements
        // the listener interface.
        if (v == this) {
            getViewModel().handle(536941)
        }
    }
}
