/*
 * Builds a chat message popup menu by inflating a layout into a ChatMessageMenuPopup and
 * configuring its chatMenuList with the source type and style. The bind and setCallback methods
 * only forward to that list view, and show hands the anchor and items to the popup. The popup's
 * own dismiss event is relayed to the optional DismissListener.
 */
package com.tencent.wemeet.module.chat.view.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.ChatMenuBinding
import com.tencent.wemeet.module.chat.view.ChatItemModels
import com.tencent.wemeet.sdk.appcommon.Variant

class ChatMessageMenu(
    context: Context,
    sourceType: Int,
    styleType: ChatMessageMenuListView.StyleType = ChatMessageMenuListView.StyleType.HORIZONTAL,
) {
    private val popupWindow = ChatMessageMenuPopup(context, sourceType)
    /**
     * Inflated with the popup's context, so popupWindow must be declared above this line, because
     * property initializers run in declaration order.
     */
    private val contentView: FrameLayout = View.inflate(popupWindow.context, R.layout.tmsdk_chat_msg_menu, null) as FrameLayout
    /**
     * Source type and style are pushed into the list view here, before any bind or show call can
     * reach it.
     */
    private val binding = ChatMenuBinding.bind(contentView).apply {
        this.chatMenuList.setSourceType(sourceType)
        this.chatMenuList.setStyleType(styleType)
    }
    private var menuList: ChatMessageMenuListView? = null
    private var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    init {
        popupWindow.setContentView(contentView)
        // Every dismissal reported by the popup goes through notifyDismissed, whether it starts
        // from dismiss() or from the popup itself.
        popupWindow.setOnDismissListener {
            notifyDismissed()
        }
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        menuList = contentView.findViewById(R.id.chatMenuList)
    }

    fun bindMessage(msgId: String) {
        binding.chatMenuList.bindMessage(msgId)
    }

    fun bindAvatarMessage(msgId: String) {
        binding.chatMenuList.bindAvatarMessage(msgId)
    }

    fun bindTag(tagInfo: ChatItemModels.ChatItem) {
        binding.chatMenuList.bindTag(tagInfo)
    }

    fun setCallback(callback: ChatMessageMenuListView.MenuCallback) {
        binding.chatMenuList.setCallback(callback)
    }

    /**
     * 以指定 anchor 显示菜单。
     */
    fun show(
        anchorView: View,
        items: Variant.List,
        animated: Boolean = true,
        isSelf: Boolean = false,
    ): ChatMessageMenu {
        // Returns this so a call can chain on the menu after showing it.
        popupWindow.show(anchorView, items, animated, isSelf)
        return this
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /** 注册弹层关闭回调。 */
    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    private fun notifyDismissed() {
        // With no listener registered, a dismissal is silently ignored.
        val dismiss = dismissListener ?: return
        dismiss.onDismiss()
    }

    /** 提供长按菜单所需的消息锚点信息。 */
    interface LongMenuParamsProvider {
        fun getLongMenuParams(): MessagePosition
    }

    class MessagePosition(
        private val messageTopY: Int = 0,
        private val messageBottomY: Int = 0,
        private val messageCenterY: Int = 0,
    ) {
        val topY: Int get() = messageTopY
        val bottomY: Int get() = messageBottomY
        val centerY: Int get() = messageCenterY

        /**
         * Any coordinate equal to 0 counts as missing, so a message at top 0, bottom 40, center 20
         * reports no position.
         */
        val hasPosition: Boolean get() {
            return messageTopY != 0 && messageBottomY != 0 && messageCenterY != 0
        }
    }
}
