package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.view.ViewConfiguration
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The content part of a chat message (text, image, file ...), hosted by a [ChatMessageContainer]
 * that draws the avatar, header, footer and send status around it.
 */
interface ChatMessageContentView {

    fun isLongClickEnabled(): Boolean = true

    /** The container listens for long clicks only on contents that offer the menu. */
    fun isLongClickSupported(): Boolean = isLongClickEnabled()

    fun isCopyEnabled(): Boolean = true

    fun canReply(): Boolean = true

    fun getLongPressDuration(): Long = ViewConfiguration.getLongPressTimeout().toLong()

    fun isContentClickable(value: Boolean): Boolean = value

    /** Contents are measured within the container's width limit. */
    fun isWidthLimited(): Boolean = true

    /** True when the content shows the sending state itself, so the container shows no loading. */
    fun handleSendingState(showLoading: Boolean): Boolean = false

    /** A positive delay makes the container wait before showing the loading view. */
    fun delayLoadingMs(): Long = 0L

    fun needHandleBubbleOffset(): Boolean = true

    fun needHandleBubbleSelection(): Boolean = true

    fun setBubbleSelected(isSelected: Boolean) {}

    fun setContentSelected(selected: Boolean) {}

    /** Called by the container while its long-click menu is shown. */
    fun setSelectedState(selected: Boolean) {
        if (needHandleBubbleSelection()) {
            setBubbleSelected(selected)
        }
        setContentSelected(selected)
    }

    interface ChatMessageContainer {
        val messageId: String?

        fun setAvatar(data: Variant.Map)

        fun setHeader(data: Variant.Map)

        fun setFooter(data: Variant.Map)

        fun setAlignment(isMine: Boolean)

        fun setAlignment(data: Variant.Map) = setAlignment(isSelf(data))

        fun setMessageStatus(isMine: Boolean, data: Variant.Map)

        fun isLongClickMenuShowing(): Boolean

        /** Hands message data to the chat panel that holds the container. */
        fun dispatchData(data: Variant.Map)

        /** Navigation the content can't do itself goes to the panel. */
        fun navigate(data: Variant.Map) = dispatchData(data)
    }

    companion object {
        private const val KEY_IS_SELF = "ChatMsgBaseInfoFields_kBooleanBaseInfoIsSelf"
        private const val KEY_IS_REPLYING = "ChatMsgBaseInfoFields_kBooleanBaseInfoIsReplying"
        private const val KEY_INTERACTION_DISABLED = "ChatMsgBaseInfoFields_kBooleanBaseInfoInteractionDisabled"

        private fun flag(data: Variant.Map, key: String): Boolean = data.has(key) && data.getBoolean(key)

        /** Whether the message was sent by the local user. */
        fun isSelf(data: Variant.Map): Boolean = flag(data, KEY_IS_SELF)

        fun isSelfMessage(data: Variant.Map): Boolean = isSelf(data)

        fun isSendBySelf(data: Variant.Map): Boolean = isSelf(data)

        fun isReplyingTo(data: Variant.Map): Boolean = flag(data, KEY_IS_REPLYING)

        /** Avatar clicks and footers are off, e.g. in a record of a past chat. */
        fun isInteractionDisabled(data: Variant.Map): Boolean = flag(data, KEY_INTERACTION_DISABLED)
    }
}
