/*
 * Shows the header row of a chat item: sender and receiver names, the "send to", "say" and "say to
 * me" labels, a private-chat label and a time label, all inflated from one layout into this view.
 * Each setter fills one label and hides it when the text is null or empty. prepareLayout and
 * finishLayout each attach the same seven children, first in a measuring order and then in reading
 * order.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.base.ChatHeaderViewBase
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "chat")
class ChatItemHeaderView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : ChatHeaderViewBase(ctx, attrs, style) {

    /**
     * This init block sits above the view fields on purpose, because Kotlin runs init blocks and
     * property initializers in declaration order. The layout must be inflated before the
     * findViewById calls below; otherwise they would return null and the non-null TextView fields
     * would throw.
     */
    init {
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.tmsdk_chat_item_header, this)
    }

    /**
     * Every label is looked up once, so the setters and both layout passes reuse the same views.
     */
    private val senderNameView: TextView = findViewById(R.id.senderName)
    private val sayToMeView: TextView = findViewById(R.id.sayToMe)
    private val sendToView: TextView = findViewById(R.id.sendTo)
    private val receiverNameView: TextView = findViewById(R.id.receiverName)
    private val sayView: TextView = findViewById(R.id.say)
    private val privateChatLabelView: TextView = findViewById(R.id.privateChatLabel)
    private val timeLabelView: TextView = findViewById(R.id.timeLabel)

    override fun getSenderNameView() = senderNameView

    override fun getReceiverNameView() = receiverNameView

    /**
     * All five fixed labels go first and the two names go last, so the names are attached after
     * the labels around them.
     */
    override fun prepareLayout() {
        attachChild(sendToView)
        attachChild(privateChatLabelView)
        attachChild(sayView)
        attachChild(sayToMeView)
        attachChild(timeLabelView)
        // 两个名字中文字较宽的一个最后 attach
        if (senderNameView.paint.measureText(senderNameView.text.toString())
            > receiverNameView.paint.measureText(receiverNameView.text.toString())
        ) {
            attachChild(receiverNameView)
            attachChild(senderNameView)
        } else {
            attachChild(senderNameView)
            attachChild(receiverNameView)
        }
    }

    /**
     * This pass attaches the children again in reading order: sender, "say to me", "send to",
     * receiver, "say", private label, time.
     */
    override fun finishLayout() {
        attachChild(senderNameView)
        attachChild(sayToMeView)
        attachChild(sendToView)
        attachChild(receiverNameView)
        attachChild(sayView)
        attachChild(privateChatLabelView)
        attachChild(timeLabelView)
    }

    /**
     * This is true only when the private-chat label is visible and at least one of the two names
     * is ellipsized. For example, a visible label with both names shown in full gives false.
     */
    override fun shouldLimitNames() = ViewUtils.isViewVisible(privateChatLabelView)
            && (isTextEllipsized(senderNameView) || isTextEllipsized(receiverNameView))


    /**
     * The text colour changes only when a colour is passed. No setter in this class passes one, so
     * the layout's colour stays.
     */
    private fun applyText(view: TextView, text: String?, @ColorInt color: Int? = null) {
        view.text = text
        // A null or empty string hides the label instead of leaving a blank gap; any non-empty
        // text shows it again.
        ViewUtils.setVisible(view, text.isNullOrEmpty().not())
        color?.let {
            view.setTextColor(it)
        }
    }

    fun setSenderName(text: String) {
        applyText(senderNameView, text)
    }

    fun setReceiverName(text: String) {
        applyText(receiverNameView, text)
    }

    fun setTimeLabel(text: String) {
        applyText(timeLabelView, text)
    }

    fun setSendToLabel(text: String) {
        applyText(sendToView, text)
    }

    fun setPrivateChatLabel(text: String) {
        applyText(privateChatLabelView, text)
    }

    /**
     * setSay and setSayToMe accept null, which hides the label; the other setters take non-null
     * text.
     */
    fun setSay(text: String?) {
        applyText(sayView, text)
    }

    fun setSayToMe(text: String?) {
        applyText(sayToMeView, text)
    }
}
