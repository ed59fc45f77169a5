/*
 * Shows a chat message in an arrow bubble above its anchor, using a ChatBubbleLayout window.
 * showMessage fills in the sender, the private-chat label and the text, and shows both the
 * placeholder and the rich content; showTextMessage shows the text alone and hides the rich
 * content. showAt measures these pieces to size the popup, shows it, then restarts the
 * auto-dismiss timer.
 */
package com.tencent.wemeet.module.chat.view.bubble

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * 聊天消息气泡
 */
class ChatMessageBubble(context: Context, resourceID: Int) :
    ArrowTipsBubbleToolbar(context, Gravity.TOP, resourceID, false, true, ChatBubbleLayout(context)) {

    override fun showAt(anchor: View): ArrowTipsBubbleToolbar {
        this.anchor = anchor

        // Width is EXACTLY 300dp, so a LinearLayout measured with it reports exactly that width;
        // the popup width is therefore always 300dp, not the text width.
        val widthSpecWithMaxWidth = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(300.0f), View.MeasureSpec.EXACTLY)
        val heightSpecWrapContent = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(200.0f), View.MeasureSpec.AT_MOST)
        val imageView = contentView.findViewById<ImageView>(R.id.arrow)
        val placeHolder = contentView.findViewById<LinearLayout>(R.id.placeHolder)
        val richMsgContent = contentView.findViewById<LinearLayout>(R.id.richMsgContent)
        // The views are measured even when they are GONE, so the size does not depend on which
        // show method ran.
        richMsgContent?.measure(widthSpecWithMaxWidth, heightSpecWrapContent)
        placeHolder.measure(widthSpecWithMaxWidth, heightSpecWrapContent)
        imageView.measure(widthSpecWithMaxWidth, heightSpecWrapContent)

        val contentWidth = richMsgContent.measuredWidth
        // The height is the placeholder plus the arrow image, e.g. 120px + 16px gives a 136px
        // popup.
        val contentHeight = placeHolder.measuredHeight + imageView.measuredHeight
        window.show(
            anchor,
            Gravity.TOP,
            contentWidth,
            contentHeight
        )

        // Cancelling the pending dismiss first means each showAt restarts the delay. A delay of 0
        // turns auto-dismiss off.
        handler.removeCallbacks(dismissRunnable)
        if (autoDismissDelay != 0L) {
            handler.postDelayed(dismissRunnable, autoDismissDelay)
        }
        return this
    }

    override fun showMessage(sender: String, privateChat: String, textMsg: String) {
        contentView.findViewById<LinearLayout>(R.id.placeHolder)?.visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.richMsgContent)?.visibility = View.VISIBLE

        contentView.findViewById<TextView>(R.id.tvContentMsg)?.text = textMsg
        contentView.findViewById<TextView>(R.id.tvMeetingMemberName)?.text = sender
        contentView.findViewById<TextView>(R.id.tvMeetingMemberPrivate)?.text = privateChat
    }

    fun showTextMessage(textMsg: String) {
        contentView.findViewById<LinearLayout>(R.id.placeHolder)?.visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.richMsgContent)?.visibility = View.GONE

        // In text-only mode the text gets a 5dp top margin; requestLayout makes the new margin
        // take effect.
        contentView.findViewById<TextView>(R.id.tvContentMsg)?.let {
            it.text = textMsg
            (it.layoutParams as LinearLayout.LayoutParams?)?.topMargin = DimenUtil.dp2px(5)
            it.requestLayout()
        }

    }
}
