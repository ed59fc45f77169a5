/*
 * Displays one chat text message inside a ChatMessageContainer and makes ClickableSpans in it
 * tappable. The view model pushes each message as a Variant.Map to onUpdateContent, which styles
 * the bubble for sender or receiver and fills the parent container's avatar, header, alignment,
 * status and footer. It rebuilds the spannable text only when the message id changes. Each update
 * also posts a touch listener that, on finger-up, maps the touch to a character offset and fires
 * the span there unless the long-click menu is showing.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.EmojiKeyData
import com.tencent.wemeet.module.chat.view.chat.ChatRecordListView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView.ChatMessageContainer

@WemeetModule(name = "chat")
class ChatMessageText @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : AppCompatTextView(ctx, attrs, style), MVVMStatefulView, ChatMessageContentView {

    private var messageId: String = ""

    override val viewModelMetadata = ViewModelMetadata(1096653513)

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLineSpacing(0f, 1.4f)
        } else {
            setLineSpacing(0f, 1.0f)
        }
        // A tap that no span consumes is throttled and reported as a click outside the input area.
        setOnThrottleClickListener {
            notifyInputOutsideClick()
        }
    }

    override fun setContentSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Colour, background, touch listener and container decoration are reapplied on every update.
     * The text is rebuilt only for a new message id, so a repeated push for the same message
     * leaves the rendered text untouched.
     */
    @VMProperty(name = 969648)
    fun onUpdateContent(data: Variant.Map) {
        val isSelf = ChatMessageContentView.isSelf(data)
        setTextColor(resources.getColor(if (isSelf) R.color.tmsdk_wm_chat_list_message_text_color_send
        else R.color.tmsdk_wm_chat_list_message_text_color_receive))

        setBackgroundResource(
            if (isSelf) R.drawable.tmsdk_chat_message_self_selector
            else R.drawable.tmsdk_chat_message_other_selector
        )
        setClickableSpanListener()

        (parent as? ChatMessageContainer)
            ?.run {
                setAvatar(data)
                setHeader(data)
                setAlignment(isSelf)
                setMessageStatus(isSelf, data)
                setFooter(data)
            }

        // A view reused for a different message always re-renders because the id differs.
        val msgId = data.getString("ChatMsgBaseInfoFields_kStringBaseInfoMsgId")
        if (msgId == messageId) {
            return
        }

        messageId = msgId

        // Emoji text is drawn white on the user's own bubble and in a fixed ARGB colour on other
        // bubbles.
        val highlightColor = if (isSelf) Color.WHITE else 0xFF006FFF.toInt()

        val emoji = ChatRecordListView.buildEmojiHandlers(this, EmojiKeyData(
            "ChatTextMessageItemFields_kStringItemEmojiText",
            "ChatTextMessageItemFields_kStringItemEmojiPath",
            "ChatTextMessageItemFields_kIntegerItemEmojiIndex",
        ), textColor = highlightColor)
        // The SPANNABLE buffer type keeps the rendered result as spannable text, so
        // handleSpanTouch can find its ClickableSpans.
        setText(
            ChatRecordListView.renderContent(
                data.get("ChatTextMessageInfoFields_kPtrInfoArrayItem").asList(),
                false,
                "ChatTextMessageItemFields_kStringItemContent",
                "ChatTextMessageItemFields_kIntegerItemType",
                emoji,
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    // 在下一次消息循环中再设置触摸监听
    private fun TextView.setClickableSpanListener() {
        // Each update installs a fresh listener, replacing any touch listener the view already
        // had.
        post { setTouchListener(this) }
    }

    private fun setTouchListener(view: TextView) {
        view.setOnTouchListener { v, event ->
            handleSpanTouch(v, event)
        }
    }

    // 手指抬起时，若落点上有可点击的 span，则交给该 span 处理
    private fun handleSpanTouch(view: View, event: MotionEvent): Boolean {
        val textView = view as TextView
        val text = textView.text
        // Only a finger-up on spanned text is examined. Every other event returns false, so
        // TextView keeps its normal press and long-press handling.
        if ((text is SpannableString || text is SpannedString) && event.action == MotionEvent.ACTION_UP) {
            if (text is SpannableString || text is SpannedString) {
                val spanned = text as Spanned
                val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                if (spans.isEmpty()) {
                    return false
                }

                // Converts the touch into layout coordinates. For example, x=50 with 12 px of left
                // padding and no scroll gives x=38.
                val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
                val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY

                // Before the first layout pass there is nothing to hit-test.
                val layout: Layout = textView.layout ?: return false

                // Finds the line under y, then the character offset nearest x. The empty range
                // at..at returns every ClickableSpan covering that offset, and only the first one
                // is fired.
                val at = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val clickedSpans = spanned.getSpans(at, at, ClickableSpan::class.java)
                if (clickedSpans.isNotEmpty()) {
                    (parent as? ChatMessageContainer)?.let { container ->
                        if (!container.isLongClickMenuShowing()) {
                            clickedSpans.firstOrNull()?.onClick(textView)
                        } else {
                            // 6: error 级别
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "LongClickMenuShowing", null,
                                "unknown_file", "unknown_method", 0)
                        }
                    }
                    // Consuming the finger-up stops the bubble's own click listener from also
                    // firing, even when no span ran because the parent is not a container or the
                    // menu is open.
                    return true
                }
                return false
            }
            notifyInputOutsideClick()
        }
        return false
    }

    override fun getLongPressDuration(): Long = 1000L

    companion object
}
