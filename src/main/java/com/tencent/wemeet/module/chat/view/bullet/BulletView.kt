/*
 * Declares the contract that each bullet list implements, plus default methods with the
 * row-binding code the lists share. A companion object keeps one bullet height for the whole
 * process; it is seeded from resources and read by the container when measuring. bindBulletView
 * builds a sender prefix from the row map and appends the content. It then either shows everything
 * in one view with a coloured sender span, or splits the sender into its own row when the prefix
 * is wider than the row; ellipsize trims names to pixel widths for this. bindRedPacket makes a
 * similar width decision after layout by posting to the sender view.
 */
package com.tencent.wemeet.module.chat.view.bullet

import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.chat.ChatRecordListView
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.EllipsizeTextView
import com.tencent.wemeet.sdk.view.setVisible

interface BulletView {
    interface BulletListener {
        fun onListStart()
        fun onListEnd()
        fun onDelayChanged(delay: Long)
        fun onItemsCleared()
        fun onAvatarClick(view: View, data: Variant.Map)
        fun onLinkClick(view: View, data: Variant.Map)
        fun onBulletClick(view: View, data: Variant.Map)
        fun onBulletLongClick(view: View, data: Variant.Map)
        fun onBulletAction(view: View, data: Variant.Map)
        fun setMaskVisible(isVisible: Boolean)
        fun onFoldChanged(fold: Boolean)
        fun onExpandChanged(expand: Boolean)
    }

    /**
     * This state is shared by every implementer and by BulletContainer.onMeasure. It is read from
     * application resources when the companion initialises and changes only through
     * setBulletHeight.
     */
    companion object BulletConfig {
        private var bulletHeight: Int =
            AppContextHolder.app.getResources().getDimensionPixelSize(R.dimen.tmsdk_inmeeting_bullet_height)

        fun setBulletHeight(bulletHeight: Int) {
            this.bulletHeight = bulletHeight
        }

        fun getBulletHeight(): Int {
            return bulletHeight
        }
    }

    var listener: BulletListener?

    fun getMsgList(): Variant.List
    fun onMsgItemChanged(newValue: Variant.Map)
    fun setNewBullet(newBullet: Boolean)

    fun onImmersiveModeChanged(enterImmersive: Boolean)
    fun bindData(data: Variant.Map)

    fun setFixedHeight(fixedHeight: Boolean)

    /**
     * Every default method depends on this cast, so an implementer that is not a View throws
     * ClassCastException.
     */
    private fun asView(): View = this as View

    fun bindBulletView(
        textContentView: View,
        data: Variant.Map
    ) {
        fun appendSegment(sb: StringBuilder, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                sb.append(" ").append(value)
            }
        }

        // Clears the builder and appends every non-empty value prefixed by a space.
        fun joinSegments(sb: StringBuilder, vararg values: String?): String {
            sb.setLength(0)
            for (value in values) {
                appendSegment(sb, value)
            }
            return sb.toString()
        }

        // Returns the default only when the key is absent. A key that is present returns whatever
        // getString gives, including an empty string.
        fun getStringOr(data: Variant.Map, key: String, defaultValue: String): String? {
            return if (data.has(key)) {
                data.getString(key)
            } else {
                defaultValue
            }
        }

        val tvAllContent = textContentView.findViewById<EllipsizeTextView>(R.id.tvAllContent)
        val tvSender = textContentView.findViewById<TextView>(R.id.tvSender)
        val tvSenderColon = textContentView.findViewById<TextView>(R.id.tvSenderColon)
        val senderLayout = textContentView.findViewById<LinearLayout>(R.id.senderLL)
        // An update_type of 1 selects the merged form, where the prefix is the bare sender with no
        // labels, receiver or colon.
        val isMerge = data.getInt("update_type") == 1
        val convType = data.getInt("message_conv_type")
        val youLabel = getStringOr(data, "you_label", "")
        val privateChatLabel = getStringOr(data, "private_chat_label", "")
        val receiver = getStringOr(data, "msg_receiver", "")
        val sender = data.getString("msg_sender")
        val content = getStringOr(data, "msg_content", "") as String
        val fromSelf = data.getBoolean("from_self")
        val sbBullet = StringBuilder()

        // Every width measurement below uses tvSender's paint with its own text size.
        val paint = tvSender.paint
        paint.textSize = tvSender.textSize
        if (isMerge) {
            sbBullet.append(sender)
        } else {
            // Conversation type 1 builds a private-chat prefix with the receiver trimmed to 160dp.
            // Outgoing rows read: you label, private label, receiver, then a colon. Incoming rows
            // reverse that order and get no colon.
            if (convType == 1) {
                val ellipsizeReceiver = receiver?.let {
                    ellipsize(
                        receiver,
                        DimenUtil.dpToPx(160.0).toFloat(),
                        paint
                    )
                }
                if (fromSelf) {
                    joinSegments(sbBullet, youLabel, privateChatLabel, ellipsizeReceiver)
                    sbBullet.append(":")
                } else {
                    joinSegments(sbBullet, ellipsizeReceiver, privateChatLabel, youLabel)
                }
            } else {
                // In other conversations, a sender shown alone may take up to 200dp. With a
                // receiver, the sender is trimmed to 160dp, the receiver follows untrimmed, and a
                // colon closes the prefix.
                if (receiver.isNullOrEmpty()) {
                    sbBullet.append(
                        ellipsize(sender, DimenUtil.dpToPx(200.0).toFloat(), paint)
                    )
                } else {
                    joinSegments(
                        sbBullet,
                        ellipsize(sender, DimenUtil.dpToPx(160.0).toFloat(), paint),
                        receiver
                    )
                }
                sbBullet.append(":")
            }
        }

        // joinSegments always starts with a space, so trimming is required. The trimmed prefix
        // becomes tvSender's text, and its length sets the span coloured below.
        val senderText = sbBullet.toString().trim()
        // A zero-width space after every character lets the text wrap anywhere.
        val result = content.map { if (Character.isHighSurrogate(it)) "$it" else "$it${"\u200B"}" }.joinToString("")
        // A merged row puts the content directly after the sender with no space. Other rows are
        // joined with a space; for example, prefix "Ann:" and content c give "Ann: c" after
        // trimming.
        if (isMerge) {
            sbBullet.append(result)
        } else {
            joinSegments(sbBullet, senderText, result)
        }
        val bulletContent = sbBullet.trim()
        tvSender.text = senderText

        // The room for the sender is this view's width minus the start margin and the row's
        // horizontal padding. Before layout, the width is 0, so the check below fails and the
        // single-view form is used.
        val maxSenderSize =
            asView().width - getMarginStart() - textContentView.paddingLeft - textContentView.paddingRight
        val textWidth = paint.measureText(senderText)

        // When the prefix is too wide, it moves to its own sender row, its trailing colon goes to
        // a separate view, and the content gets two lines. For example, a 500px prefix with 400px
        // of room takes this path.
        if (maxSenderSize > 0 && textWidth > maxSenderSize) {
            senderLayout.visibility = View.VISIBLE
            tvSender.text = senderText.removeSuffix(":")
            tvSenderColon.setVisible(senderText.endsWith(":"))
            tvAllContent.maxLines = 2
            tvAllContent.text = result
        } else {
            // Otherwise the prefix and content share tvAllContent for up to three lines, and the
            // first senderText.length characters are coloured as the sender.
            senderLayout.visibility = View.GONE
            tvAllContent.maxLines = 3
            tvAllContent.text = bulletContent
            setBulletTextColor(
                tvAllContent,
                0,
                senderText.length,
                R.color.tmsdk_red_packet_sender_text_color
            )
        }

        tvAllContent.visibility = View.VISIBLE

        // Rows with layout_type 12 whose msg_content_ex_list has variant type 6 get that node list
        // rendered with 17dp emoji handlers. It is appended after the text already set, and the
        // view ellipsizes the end.
        if (data.getInt("layout_type") == 12 &&
            data.has("msg_content_ex_list") && data.get("msg_content_ex_list").type() == 6) {
            val content = data.get("msg_content_ex_list").asList()
            val nodeHandlers = ChatRecordListView.buildEmojiHandlers(
                tvAllContent,
                fontSizeDp = 17f)
            val spanned = ChatRecordListView.renderContent(
                content = content,
                asPlainText = false,
                contentKey = "item_content",
                typeKey = "item_type",
                emojiHandlers = nodeHandlers)
            val builder = SpannableStringBuilder(tvAllContent.text).append(spanned)
            tvAllContent.setContent(builder, EllipsizeTextView.EllipsizeMode.END)
        }
    }

    /**
     * Adds per-character widths until the running width plus "..." would exceed maxSize. lastIndex
     * records the last index that fit and is not a high surrogate, so a surrogate pair is never
     * split. Example: with maxSize 100, "..." 12px wide and 10px characters, eight characters fit
     * (80 + 12), the ninth reaches 102, and the result is the first eight characters plus "...".
     * The first character, or a leading surrogate pair, is always kept.
     */
    fun ellipsize(
        input: String,
        maxSize: Float,
        paint: Paint
    ): String {
        if (input.isEmpty() || paint.measureText(input) < maxSize) {
            return input
        }
        var sourceWidthSize = 0f
        val addWidth = paint.measureText("...")
        var lastIndex = if (Character.isHighSurrogate(input[0]) && input.length > 1) 1 else 0
        for (index in input.indices) {
            val charStr = input[index].toString()
            sourceWidthSize += paint.measureText(charStr)
            if (sourceWidthSize + addWidth > maxSize) {
                break
            }
            if (!Character.isHighSurrogate(input[index])) {
                lastIndex = index
            }
        }
        // If the loop kept the last index, the whole string fit, so it is returned without dots.
        return if (lastIndex == input.length - 1) {
            input
        } else "${input.substring(0, lastIndex + 1)}..."
    }

    fun setBulletTextColor(
        tvText: TextView,
        start: Int,
        end: Int,
        color: Int
    ) {
        val str = SpannableString(tvText.text)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays uncoloured.
        str.setSpan(ForegroundColorSpan(asView().getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText.text = str
    }

    fun bindExtraView(
        tips: View?, data: Variant.Map
    ) {
        // A null tips view is ignored. An absent or empty chat_tips hides the view; otherwise
        // tvChatTips shows that text.
        if (tips == null) {
            return
        }
        val text = if (data.has("chat_tips")) {
            data.getString("chat_tips")
        } else ""

        val hasChatTips = text.isNotEmpty()
        tips.setVisibility(if (hasChatTips) View.VISIBLE else View.GONE)
        if (hasChatTips) {
            val tvChatTips = tips.findViewById<TextView>(R.id.tvChatTips)
            tvChatTips.text = text
        }
    }

    /**
     * In landscape the start margin comes from a separate landscape dimension. bindBulletView
     * subtracts it from the row width.
     */
    fun getMarginStart(): Int {
        val mSize =
            asView().getResources()
                .getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_left)
        return if (asView().getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            asView().getResources()
                .getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_left_landscape)
        } else mSize
    }

    /**
     * Sets only the raw msg_content, with no sender prefix, zero-width breaks or colouring.
     */
    fun bindMsgContent(textContentView: View, data: Variant.Map) {
        fun getStringOrEmpty(data: Variant.Map, key: String, defaultValue: String): String? {
            return if (data.has(key)) {
                data.getString(key)
            } else {
                defaultValue
            }
        }

        val content = getStringOrEmpty(data, "msg_content", "")

        val tvAllContent = textContentView.findViewById<EllipsizeTextView>(R.id.tvAllContent)
        tvAllContent.setText(content)
    }

    fun bindRedPacket(
        context: Context,
        data: Variant.Map,
        tvSender: TextView,
        tvHintTwo: TextView
    ) {
        val senderTxt = data.getString("msg_sender")
        val descTxt = data.getString("desc")
        val defaultColor = ContextCompat.getColor(
            context,
            if (LocaleManager.isOverseas) com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_r4 else com.tencent.wemeet.uikit.R.color.tmsdk_white
        )
        // desc_click_range_start and desc_click_range_end index into desc alone. When sender and
        // desc share tvSender, the range is shifted by the sender length; for example, sender "Bo"
        // with range 3..5 becomes 5..7 in "Bo" + desc.
        val startTxt = data.getInteger("desc_click_range_start").toInt()
        val endTxt = data.getInteger("desc_click_range_end").toInt()
        val spannableDescTxt = TextSpanUtil.createSpannable(
            context, descTxt, startTxt, endTxt, defaultColor
        )
        tvSender.text = senderTxt
        val content = senderTxt + descTxt
        // Posted so that tvSender has a measured width; a width of 0 still takes the combined
        // branch. A sender wider than the view stays on one line and the description moves to
        // tvHintTwo. Otherwise both share tvSender on two lines, with the sender coloured.
        tvSender.post {
            val paint = tvSender.paint
            paint.textSize = tvSender.textSize
            if (paint.measureText(senderTxt) > tvSender.width &&
                tvSender.width != 0
            ) {
                tvSender.text = senderTxt
                tvHintTwo.text = spannableDescTxt
                tvSender.maxLines = 1
                tvHintTwo.visibility = View.VISIBLE
                tvSender.setTextColor(
                    context.getResources()
                        .getColor(R.color.tmsdk_red_packet_sender_text_color)
                )
            } else {
                tvSender.maxLines = 2
                tvHintTwo.visibility = View.GONE
                tvSender.text = TextSpanUtil.createSpannable(
                    context,
                    content,
                    startTxt + senderTxt.length,
                    endTxt + senderTxt.length, defaultColor
                )
                setBulletTextColor(
                    tvSender,
                    0,
                    senderTxt.length,
                    R.color.tmsdk_red_packet_sender_text_color
                )
            }
        }
    }
}
