/*
 * Lays out a chat message header from six text pieces inflated from one layout: sender name, a
 * send-to label, receiver name, two say labels and a private-chat label. Callers fill each piece
 * through the setters, which hide any piece whose text is null or empty. prepareLayout and
 * finishLayout pass the same views to attachChild in two different orders, and shouldLimitNames
 * reports whether either name has been ellipsized.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.base.ChatHeaderViewBase
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "chat")
class ChatMessageHeader @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0,
) : ChatHeaderViewBase(ctx, attrs, style) {

    private val senderNameView: TextView
    private val sendToView: TextView
    private val receiverNameView: TextView
    private val sayView: TextView
    private val sayToMeView: TextView
    private val privateChatLabelView: TextView

    /**
     * The lookups must follow the inflate call, since these ids only exist once the layout has
     * been added as children of this header.
     */
    init {
        inflate(context, R.layout.tmsdk_chat_main_message_part_header, this)
        senderNameView = findViewById(R.id.msgHeaderSenderName)
        sendToView = findViewById(R.id.msgHeaderSendTo)
        receiverNameView = findViewById(R.id.msgHeaderReceiverName)
        sayView = findViewById(R.id.msgHeaderSay)
        sayToMeView = findViewById(R.id.msgHeaderSayToMe)
        privateChatLabelView = findViewById(R.id.msgHeaderPrivateChatLabel)
    }

    override fun getSenderNameView(): TextView {
        return senderNameView
    }

    override fun getReceiverNameView(): TextView {
        return receiverNameView
    }

    /**
     * Attaches the four label views first, then the two names in an order chosen by their rendered
     * width.
     */
    override fun prepareLayout() {
        attachChild(sendToView)
        attachChild(privateChatLabelView)
        attachChild(sayView)
        attachChild(sayToMeView)

        // The wider of the two names is attached last
        val senderName = senderNameView.text.toString()
        val receiverName = receiverNameView.text.toString()
        // Widths come from each view's own paint, so a different font size counts too; e.g. sender
        // 120px against receiver 80px attaches receiver then sender, and a tie keeps sender first.
        if (senderNameView.paint.measureText(senderName) > receiverNameView.paint.measureText(receiverName)) {
            attachChild(receiverNameView)
            attachChild(senderNameView)
        } else {
            attachChild(senderNameView)
            attachChild(receiverNameView)
        }
    }

    /**
     * Unlike prepareLayout, this order does not depend on name widths, and the sender always comes
     * first.
     */
    override fun finishLayout() {
        attachChild(senderNameView)
        attachChild(sayToMeView)
        attachChild(sendToView)
        attachChild(receiverNameView)
        attachChild(sayView)
        attachChild(privateChatLabelView)
    }

    /**
     * True when isTextEllipsized reports either name view, so one long name on either side is
     * enough.
     */
    override fun shouldLimitNames(): Boolean {
        return isTextEllipsized(senderNameView) || isTextEllipsized(receiverNameView)
    }

    /**
     * Null or empty text only hides the view and leaves its previous text in place, so
     * prepareLayout still measures that old text for a hidden name.
     */
    private fun setTextOrHide(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            ViewUtils.setVisible(view, false)
        } else {
            view.text = text
            ViewUtils.setVisible(view, true)
        }
    }

    /**
     * Each setter below applies the same hide-on-empty rule to its own piece.
     */
    fun setSenderName(text: String?) {
        setTextOrHide(senderNameView, text)
    }

    fun setSendToLabel(text: String?) {
        setTextOrHide(sendToView, text)
    }

    fun setReceiverName(text: String?) {
        setTextOrHide(receiverNameView, text)
    }

    fun setSay(text: String?) {
        setTextOrHide(sayView, text)
    }

    fun setSayToMe(text: String?) {
        setTextOrHide(sayToMeView, text)
    }

    fun setPrivateChatLabel(text: String?) {
        setTextOrHide(privateChatLabelView, text)
    }
}
