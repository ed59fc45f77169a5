/*
 * Shows a list of chat records, each a Variant.Map, with one holder type per kind of record: text,
 * notice, image, sticker, file, app card or plain tip. Updates enter through handleUpdate, which
 * copies the incoming maps and then appends, replaces or removes adapter items by msg_id. The
 * adapter picks a holder from msg_type and layout_type. Every holder except the tip holder first
 * runs BaseHolder.bindCommon for the header, the avatar and the side the bubble sits on, then
 * binds its own content. The list-level selectedPosition is shared by the holders: a long press
 * sets it, and the menu's dismiss listener resets it and refreshes that row. Clicks reach the host
 * only after setCallback is given a non-null Callback.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.locationOnScreen
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatItemModels
import com.tencent.wemeet.module.chat.view.EmojiKeyData
import com.tencent.wemeet.module.chat.view.im.FileInfo
import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.module.chat.view.im.MaskImageView
import com.tencent.wemeet.module.chat.view.main.setCornerRadius as applyCorner
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenu
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenuListView
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenuPopup
import com.tencent.wemeet.module.chat.view.util.FileIconHelper
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter as BaseListAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder as BaseListViewHolder
import com.tencent.wemeet.sdk.view.dp2px
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageHelper
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.startActivitySafely
import com.tencent.wemeet.sdk.view.dpToPx
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible

/**
 * A RecyclerView that builds its own layout manager and adapter. It also reports the screen band
 * used to place the long-press menu, through ChatMessageMenu.LongMenuParamsProvider.
 */
@WemeetModule(name = "chat")
class ChatRecordListView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs), ChatMessageMenu.LongMenuParamsProvider {

    /**
     * The host's hooks for clicks on app cards, files, file-cancel buttons and images. Every call
     * goes through the nullable callback field, so with no callback set these clicks do nothing.
     */
    interface Callback {
        fun onAppMessageClick(data: Variant.Map)
        fun onFileClick(fileData: Variant.Map)
        fun onFileDownloadCancel(fileData: Variant.Map)
        fun onImageClick(image: ImageInfo)
    }

    private var callback: Callback? = null
    /**
     * Adapter position of the row whose long-press menu is open, or -1 when none is. Binds read it
     * to set isSelected. Both menu dismiss listeners set it back to -1 and refresh the old row.
     */
    private var selectedPosition: Int = -1

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, the notifyItemChanged calls made for selection and record
        // replacement redraw the row in place instead of running a change animation.
        itemAnimator = null
        adapter = AdapterImpl()
        setWillNotDraw(false)
    }

    /**
     * Casts whatever adapter is currently set. Replacing the adapter from outside with another
     * type would make every use of this property throw ClassCastException.
     */
    private val adapterImpl: AdapterImpl
        get() = adapter as AdapterImpl

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun clear() {
        adapterImpl.clearAll()
    }

    /**
     * Copies every entry of msg_list before it reaches the adapter, so the stored maps are the
     * results of copy() and not the caller's objects. Any update_type other than 2, 4 or 5 is
     * ignored. Example: update_type 2 with three messages appends all three.
     */
    fun handleUpdate(data: Variant.Map) {
        val msgList = data.get("msg_list").asList()
        val updateType = data.getInt("update_type")
        val records = ArrayList<Variant.Map>().also { recordList ->
            for (index in 0 until msgList.sizeDeprecated()) {
                recordList.add(msgList.get(index).asMap().copy())
            }
        }
        // 2：追加；4：更新（状态为 7 时移除）；5：删除
        when (updateType) {
            2 -> appendRecords(records)
            4 -> updateRecord(records)
            5 -> refreshRelatedMessages(records)
        }
    }

    /**
     * Checks emptiness before adding. The list therefore jumps to its last row only on the first
     * non-empty fill; later appends leave the scroll position alone.
     */
    private fun appendRecords(records: ArrayList<Variant.Map>) {
        val adapterImpl = adapterImpl
        val isEmpty = adapterImpl.itemCount == 0
        adapterImpl.addItems(records, true)
        if (isEmpty && records.isNotEmpty()) {
            scrollToPosition(adapterImpl.itemCount - 1)
        }
    }

    /**
     * Only records[0] is used. Its msg_id is matched against the first adapter item with the same
     * msg_id. If that record has no msg_id, targetMessageId stays null and no item matches, so
     * nothing changes.
     */
    private fun updateRecord(records: ArrayList<Variant.Map>) {
        var targetMessageId: String? = null
        var targetStatus = 0
        if (records.size > 0) {
            val first = records[0]
            if (first.has("msg_id")) {
                targetMessageId = first.get("msg_id").asString()
                val messageStatus = first.getInt("message_status")
                targetStatus = messageStatus
            }
        }

        var matchIndex = -1
        for (index in 0 until adapterImpl.itemCount) {
            val item = adapterImpl.getItem(index)
            if (item.has("msg_id") && targetMessageId == item.get("msg_id").asString()) {
                matchIndex = index
                break
            }
        }

        if (matchIndex != -1) {
            if (records.size > 0) {
                // Status 7 removes the matched row. Any other status swaps the new map into the
                // backing list at the same index and rebinds that row in full, with no payload.
                if (targetStatus == 7) {
                    adapterImpl.removeItem(matchIndex)
                } else {
                    val record = records[0]
                    if (matchIndex < adapterImpl.itemCount) {
                        @Suppress("UNCHECKED_CAST")
                        val currentList = adapterImpl.data as ArrayList<Variant.Map>
                        currentList[matchIndex] = record
                        adapterImpl.notifyItemChanged(matchIndex)
                    }
                }
            }
        }
    }

    /**
     * Removes rows, not refreshes them. For each record, every adapter item whose msg_id string
     * equals the record's is collected. Along with it goes the tip just above it, when that tip
     * closes the list or is followed by another tip. Example: for [tip, A, tip2], deleting A
     * removes tip and A; for [tip, A, B], only A goes.
     */
    private fun refreshRelatedMessages(records: ArrayList<Variant.Map>) {
        val toRemove = ArrayList<Variant.Map>()
        records.forEach { record ->
            for (index in 0 until adapterImpl.itemCount) {
                val current = adapterImpl.getItem(index)
                val matched = current.has("msg_id") && current.getString("msg_id") == record.getString("msg_id")
                if (matched) {
                    toRemove.add(current)
                }

                // 前一项若是无 msg_id 的提示项，且后面没有正常消息，则一并移除
                val previousIndex = index - 1
                if (matched && previousIndex >= 0) {
                    val previous = adapterImpl.getItem(previousIndex)
                    // A tip here is an item of msg_type 1 whose msg_id is missing or is the
                    // literal string "null".
                    if ((!previous.has("msg_id") || previous.getString("msg_id") == "null") &&
                        previous.getInt("msg_type") == 1
                    ) {
                        // When the matched message is the last row, the tip above it has nothing
                        // left under it and is removed as well.
                        if (index == adapterImpl.itemCount - 1) {
                            toRemove.add(previous)
                        } else if (index < adapterImpl.itemCount - 1) {
                            val next = adapterImpl.getItem(index + 1)
                            if ((!next.has("msg_id") || next.getString("msg_id") == "null") &&
                                next.getInt("msg_type") == 1
                            ) {
                                toRemove.add(previous)
                            }
                        }
                    }
                }
            }
            // Removal waits until the scan over the whole list is done for this record, so the
            // indices read during the scan still point at the same items.
            if (toRemove.size > 0) {
                adapterImpl.removeItems(toRemove)
            }
        }
    }

    /**
     * Row count of the internal adapter, exposed for callers that hold only the view.
     */
    fun getItemCount(): Int = adapterImpl.itemCount

    /**
     * True only if msg_is_self is present, its type code is 1 and it reads true. A missing key or
     * any other type code lays the record out as another user's message.
     */
    private fun isSelf(fromData: Variant.Map): Boolean {
        return fromData.has("msg_is_self") && fromData.get("msg_is_self").type() == 1 &&
                fromData.getBoolean("msg_is_self")
    }

    /**
     * Gives the menu a vertical band in screen pixels. The top is 20dp below this view's top, the
     * bottom is 20dp above its bottom, and the middle is the centre of the visible part. Example
     * at a density where 20dp is 60px, with the view at y 300 and 1000px tall: top 360, bottom
     * 1240.
     */
    override fun getLongMenuParams(): ChatMessageMenu.MessagePosition {
        val top = locationOnScreen[1] + dp2px(20f)
        val bottom = locationOnScreen[1] + measuredHeight - dp2px(20f)
        val visibleRect = Rect()
        getGlobalVisibleRect(visibleRect)
        val middle = visibleRect.centerY()
        return ChatMessageMenu.MessagePosition(top, bottom, middle)
    }

    private inner class AdapterImpl : BaseListAdapter<Variant.Map>() {

        /**
         * msg_type is checked before layout_type. msg_type 1 gives 0 and msg_type 6 gives 8,
         * whatever the layout. Otherwise a missing or unknown layout_type gives 2. Example:
         * layout_type 8 with msg_type 3 gives 4, which builds a ViewHolderFile.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (item.has("msg_type") && item.get("msg_type").asInt() == 1) {
                return 0
            }
            if (item.has("msg_type") && item.get("msg_type").asInt() == 6) {
                return 8
            }
            if (!item.has("layout_type")) {
                return 2
            }
            // 由 layout_type 映射到条目类型
            return when (item.getInt("layout_type")) {
                1 -> 7
                4 -> 1
                12 -> 6
                6 -> 5
                7 -> 3
                8 -> 4
                else -> 2
            }
        }

        /**
         * Wraps each content layout in the shared record container. The ViewStub is swapped for
         * the type-specific part, so every BaseHolder can find itemHeader, avatarView,
         * lnMessageParent and contentView.
         */
        private fun inflateWithContainer(inflater: BaseListAdapter.ViewCreateParams, layoutId: Int): View {
            val view = inflater.inflate2(R.layout.tmsdk_chat_record_item_container)
            val stub = view.findViewById<ViewStub>(R.id.stubContent)
            stub.layoutResource = layoutId
            stub.inflate()
            return view
        }

        /**
         * Types 2 and 6 share MessageHolder. Types 0 and 8, and any other value, get the bare tip
         * layout with no container, which is why TextHolder does not extend BaseHolder.
         */
        override fun createHolder(
            inflater: BaseListAdapter.ViewCreateParams,
            viewType: Int
        ): BaseListViewHolder<Variant.Map> {
            return when (viewType) {
                1 -> ImageHolder(inflateWithContainer(inflater, R.layout.tmsdk_chat_record_item_part_image))
                2, 6 -> MessageHolder(inflateWithContainer(inflater, R.layout.tmsdk_chat_record_item_part_message))
                3 -> AppHolder(inflateWithContainer(inflater, R.layout.tmsdk_chat_record_item_part_open_app))
                4 -> ViewHolderFile(inflateWithContainer(inflater, R.layout.tmsdk_chat_record_item_part_file))
                5 -> MessageNoticeHolder(inflateWithContainer(inflater, R.layout.tmsdk_wm_chat_record_item_part_notice))
                7 -> FaceHolder(inflateWithContainer(inflater, R.layout.tmsdk_wm_chat_record_item_part_face))
                else -> TextHolder(inflater.inflate2(R.layout.tmsdk_chat_record_item_tip))
            }
        }
    }

    /**
     * Base of every holder built on the record container. It binds the header, avatar and left or
     * right placement, and owns the long-press menu for its row.
     */
    abstract inner class BaseHolder(itemView: View) : BaseListViewHolder<Variant.Map>(itemView) {

        /**
         * The most recent menu created by showMenu for this holder. Each call replaces it, and
         * detachListener dismisses whichever one is current.
         */
        private var menu: ChatMessageMenu? = null

        /**
         * Closes the open menu when its anchor view is detached from the window, so no menu is
         * left pointing at a row that is gone.
         */
        private val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                menu?.dismiss()
            }
        }

        override fun bindItem(position: Int, item: Variant.Map) {
            bindCommon(position, item)
        }

        /**
         * Shared binding run by every subclass through super. When private_chat_user_info is a map
         * (type code 7), the header reads as a private message between "me" and the other party.
         * Otherwise it shows msg_sender and msg_receiver as given. Missing strings become empty
         * text.
         */
        protected open fun bindCommon(pos: Int, fromData: Variant.Map) {
            val isSelf = isSelf(fromData)
            itemView.findViewById<ChatItemHeaderView>(R.id.itemHeader).run {
                setPrivateChatLabel(fromData.getStringOrEmpty("private_chat_label"))

                if (fromData.has("private_chat_user_info") && fromData.get("private_chat_user_info").type() == 7) {
                    setSayToMe(resources.getString(R.string.tmsdk_wm_chat_say_to))
                    setSay(resources.getString(R.string.tmsdk_wm_chat_say))
                    // Own messages name the user as sender and take the receiver from the map's
                    // nickname. Others' messages name the user as receiver.
                    if (isSelf) {
                        setSenderName(resources.getString(R.string.tmsdk_wm_chat_me))
                        setReceiverName(fromData.getMap("private_chat_user_info")!!.getStringOrEmpty("nickname"))
                    } else {
                        setSenderName(fromData.getStringOrEmpty("msg_sender"))
                        setReceiverName(resources.getString(R.string.tmsdk_wm_chat_me))
                    }
                } else {
                    setSayToMe(null)
                    setSay(null)
                    setSenderName(fromData.getStringOrEmpty("msg_sender"))
                    setReceiverName(fromData.getStringOrEmpty("msg_receiver"))
                }
            }

            itemView.findViewById<AvatarView>(R.id.avatarView).run {
                // avatarData is the same object as fromData, not a copy. Setting nick_name
                // therefore writes into the record the adapter keeps.
                val avatarData = fromData
                avatarData.set("nick_name", avatarData.get("msg_sender"))
                bindUserInfo(avatarData)
            }

            // 自己发的消息头像靠右，其他人的靠左
            itemView.findViewById<ConstraintLayout>(R.id.lnMessageParent).apply {
                // Both horizontal constraints of the avatar and the content are cleared before new
                // ones are made. A recycled row that last showed the other side would otherwise
                // keep conflicting constraints. The content keeps a 40dp margin on the side away
                // from the avatar and an 8dp gap next to it.
                ConstraintSet().run {
                    clone(this@apply)
                    clear(R.id.avatarView, ConstraintSet.START)
                    clear(R.id.avatarView, ConstraintSet.END)
                    clear(R.id.contentView, ConstraintSet.START)
                    clear(R.id.contentView, ConstraintSet.END)

                    val contentMargin = itemView.resources
                        .getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_8)
                    val avatarMargin = dpToPx(40)
                    if (isSelf) {
                        connect(R.id.avatarView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        connect(R.id.contentView, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, avatarMargin)
                        connect(R.id.contentView, ConstraintSet.END, R.id.avatarView, ConstraintSet.START, contentMargin)
                    } else {
                        connect(R.id.avatarView, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        connect(R.id.contentView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, avatarMargin)
                        connect(R.id.contentView, ConstraintSet.START, R.id.avatarView, ConstraintSet.END, contentMargin)
                    }

                    applyTo(this@apply)
                }
            }

            // Aligns the bubble inside contentView to the same side as the avatar.
            itemView.findViewById<LinearLayout>(R.id.contentView).gravity =
                if (isSelf) Gravity.END else Gravity.START
        }

        /**
         * Packs the record for the menu. A missing msg_id becomes an empty string and a missing
         * message_status becomes 0. msg_is_self is read without the type check that isSelf
         * applies.
         */
        fun buildTagInfo(map: Variant.Map): ChatItemModels.ChatItem {
            val msgType = map.getInt("msg_type")
            val msgId = if (map.has("msg_id")) map.getString("msg_id") else ""
            val status = if (map.has("message_status")) map.getInt("message_status") else 0
            return ChatItemModels.ChatItem(
                map,
                map.getBoolean("msg_is_self"),
                msgId,
                msgType,
                status
            )
        }

        /**
         * Creates a new ChatMessageMenu on every call and binds the tag to it. Its dismiss
         * listener clears selectedPosition and refreshes the old row so the highlight goes away.
         * The detach listener is removed before it is added, so a view rebound many times holds it
         * only once.
         */
        fun showMenu(view: View, tagInfo: ChatItemModels.ChatItem) {
            val menuView = ChatMessageMenu(context, 0)
            menu = menuView
            menuView.setDismissListener(object : ChatMessageMenu.DismissListener { override fun onDismiss() {
                val lastPosition = selectedPosition
                selectedPosition = -1
                if (lastPosition != -1) {
                    // The non-null payload makes RecyclerView deliver this as a payload-carrying
                    // change. MessageHolder's bindPayloads then updates isSelected from
                    // selectedPosition.
                    adapterImpl.notifyItemChanged(lastPosition, Any())
                }
            } })
            menu?.bindTag(tagInfo)
            view.removeOnAttachStateChangeListener(detachListener)
            view.addOnAttachStateChangeListener(detachListener)
        }

        fun getMenu(): ChatMessageMenu? = menu

        /**
         * Returns the string only when the key exists and its type code is 2; otherwise returns
         * "".
         */
        private fun Variant.Map.getStringOrEmpty(key: String): String {
            return if (has(key) && get(key).type() == 2) {
                getString(key)
            } else {
                ""
            }
        }
    }

    /**
     * Notice record: the common header, then msg_content rendered through formatPreview. With no
     * emoji handlers, every item there is appended as plain text.
     */
    private inner class MessageNoticeHolder(itemView: View) : BaseHolder(itemView) {

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)

            val content = fromData.get("msg_content").asList()
            itemView.findViewById<AppCompatTextView>(R.id.msgNoticeContent).text = formatPreview(content)
            // The long press goes on noticeRoot and opens the menu without setting
            // selectedPosition, so no highlight follows.
            itemView.findViewById<View>(R.id.noticeRoot).setOnLongClickListener {
                if (it != null) {
                    showMenu(it, buildTagInfo(fromData))
                }
                true
            }
        }
    }

    /**
     * Tip row. itemView is itself the TextView. It gets only the flattened plain string of
     * msg_content: no header, no avatar and no menu.
     */
    private inner class TextHolder(itemView: View) : BaseListViewHolder<Variant.Map>(itemView) {

        override fun bindItem(position: Int, item: Variant.Map) {
            bindText(position, item)
        }

        protected fun bindText(pos: Int, fromData: Variant.Map) {
            (itemView as TextView).text = formatFullText(fromData.get("msg_content").asList())
        }
    }

    private inner class MessageHolder(itemView: View) : BaseHolder(itemView) {

        /**
         * Light rebind used for the selection refresh. It only sets the bubble's isSelected from
         * selectedPosition, without rendering the text again.
         */
        override fun bindPayloads(position: Int, item: Variant.Map, payloads: List<Any>) {
            super.bindPayloads(position, item, payloads)
            itemView.findViewById<TextView>(R.id.tvMsgText).isSelected = (selectedPosition == position)
        }

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)

            val isSelf = isSelf(fromData)
            val messageBgRes =
                if (isSelf) R.drawable.tmsdk_chat_message_self_selector else R.drawable.tmsdk_chat_message_other_selector
            val textView = itemView.findViewById<TextView>(R.id.tvMsgText).also {
                // Uses a 1.5x line-spacing multiplier on API 23 and up, and 1.0x below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    it.setLineSpacing(0F, 1.5f)
                } else {
                    it.setLineSpacing(0F, 1F)
                }
                it.setBackgroundResource(messageBgRes)
                it.setTextColor(if (isSelf) Color.WHITE else Color.BLACK)
            }
            // Renders stickers as 24dp image spans and links as LinkSpan. Link text is white on
            // the user's own bubble and the default blue on others'.
            textView.text = renderContent(
                fromData.get("msg_content").asList(),
                false,
                "item_content",
                "item_type",
                buildEmojiHandlers(
                    textView,
                    textColor = if (isSelf) Color.WHITE else 0xFF006FFF.toInt()
                )
            )

            // Rebuilds the highlight state on a full bind as well, so a recycled view does not
            // carry another row's selection.
            textView.isSelected = (selectedPosition == pos)
            // LinkMovementMethod is needed for ClickableSpan clicks to reach LinkSpan.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Uses layoutPosition at the moment of the press rather than the bound pos. The row is
            // refreshed with a payload before the menu is created, so the highlight shows first.
            textView.setOnLongClickListener {
                if (it != null) {
                    selectedPosition = layoutPosition
                    adapterImpl.notifyItemChanged(selectedPosition, Any())
                    showMenu(it, buildTagInfo(fromData))
                }
                true
            }

            // Status 3 shows the failure view for the user's own messages. Any other value hides
            // it.
            updateSendStatus(fromData.getInt("message_status"), fromData.getBoolean("msg_is_self"))
        }

        /**
         * Shows the failure layout only for status 3 on the user's own message; statuses 2 and all
         * others hide it.
         */
        private fun updateSendStatus(status: Int, isSelf: Boolean) {
            val layoutSendFail = itemView.findViewById<View>(R.id.layoutSendFail)
            when (status) {
                2 -> {
                    layoutSendFail.visibility = View.GONE
                }

                3 -> {
                    layoutSendFail.setVisible(isSelf)
                }

                else -> {
                    layoutSendFail.visibility = View.GONE
                }
            }
        }
    }

    /**
     * File record. It lays out the card for the sender's side, then fills name, size, icon,
     * progress, the cancel button and the menu from FileInfo.
     */
    inner class ViewHolderFile(itemView: View) : BaseHolder(itemView) {

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)

            bindFileLayout(fromData)

            val fileInfo = FileInfo.fromMap(fromData)
            setChatFile(fileInfo, fromData, buildTagInfo(fromData))
        }

        /**
         * Aligns the card to the sender's side and the cancel button to the opposite side. Both
         * alignment rules are removed before one is added, because a recycled view may still hold
         * the other one. Only the icon on the sender's side is visible.
         */
        private fun bindFileLayout(fromData: Variant.Map) {
            val isSelf = isSelf(fromData)
            // 改变消息容器的位置
            (itemView.findViewById<ConstraintLayout>(R.id.recordFileLayout).layoutParams as RelativeLayout.LayoutParams).run {
                val flag = if (isSelf) RelativeLayout.ALIGN_PARENT_END else RelativeLayout.ALIGN_PARENT_START
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                removeRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(flag)
            }
            // 改变取消下载按钮的位置
            (itemView.findViewById<ImageView>(R.id.ivRecordDownloadCancel).layoutParams as RelativeLayout.LayoutParams).run {
                val flag = if (isSelf) RelativeLayout.ALIGN_PARENT_START else RelativeLayout.ALIGN_PARENT_END
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                removeRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(flag)
            }

            val leftIconView = itemView.findViewById<ImageView>(R.id.ivRecordFileLeft)
            val rightIconView = itemView.findViewById<ImageView>(R.id.ivRecordFileRight)
            rightIconView.setVisible(isSelf)
            leftIconView.setVisible(!isSelf)
        }

        fun setChatFile(fileInfo: FileInfo, fileData: Variant.Map, messageTag: ChatItemModels.ChatItem) {
            val fileName = itemView.findViewById<TextView>(R.id.tvRecordFileName)
            val fileLeftIcon = itemView.findViewById<ImageView>(R.id.ivRecordFileLeft)
            val fileRightIcon = itemView.findViewById<ImageView>(R.id.ivRecordFileRight)
            val fileSize = itemView.findViewById<TextView>(R.id.tvRecordFileSize)
            val fileLayout = itemView.findViewById<ConstraintLayout>(R.id.recordFileLayout)
            val fileContent = itemView.findViewById<RelativeLayout>(R.id.recordFileContent)
            val fileProgress = itemView.findViewById<ProgressBar>(R.id.recordProgress)

            // 进度条
            fileProgress.progress = (fileInfo.progressValue * 100).toInt()
            // The progress value above is scaled by 100 and truncated, e.g. 0.427 becomes 42. The
            // bar's visibility follows progressVisible on its own.
            fileProgress.setVisible(fileInfo.progressVisible)
            itemView.findViewById<ImageView>(R.id.ivRecordDownloadCancel).apply {
                // INVISIBLE rather than GONE keeps the button's space. The larger touch area is
                // applied only when the button is visible, but the click listener is attached
                // either way.
                visibility = if (fileInfo.operationBtnVisible) View.VISIBLE else View.INVISIBLE
                if (isVisible()) expandTouchArea(30)
                setOnThrottleClickListener { callback?.onFileDownloadCancel(fileData) }
            }

            // 设置图标
            val fileIcon = if (this@ChatRecordListView.isSelf(fileData)) fileRightIcon else fileLeftIcon
            // The file-type icon is set as the background of whichever icon view bindFileLayout
            // left visible.
            fileIcon.background = FileIconHelper.getIcon(itemView.context, fileInfo.iconType)

            fileName.text = fileInfo.title
            fileSize.text = fileInfo.subTitle
            fileLayout.setOnThrottleClickListener { callback?.onFileClick(fileData) }
            // 设置聊天记录菜单
            fileLayout.tag = messageTag
            // The long press sets the selected background on the card, records the row and shows
            // the menu. It then sets a second dismiss listener, which restores the normal
            // background and clears selectedPosition the same way showMenu's listener does.
            fileLayout.setOnLongClickListener { view ->
                if (view != null) {
                    fileLayout.setBackgroundResource(R.drawable.tmsdk_chat_message_file_select_bg)
                    selectedPosition = layoutPosition
                    adapterImpl.notifyItemChanged(selectedPosition, Any())
                    showMenu(fileLayout, messageTag)
                    getMenu()?.setDismissListener(object : ChatMessageMenu.DismissListener { override fun onDismiss() {
                        setSelectedBackground(false, view)
                        val lastPosition = selectedPosition
                        selectedPosition = -1
                        if (lastPosition != -1) {
                            adapterImpl.notifyItemChanged(lastPosition, Any())
                        }
                    } })
                }
                true
            }

            // 适配文件超长折叠
            fileContent.run {
                // 因为要拿到文件View的实际宽度，所以要post到消息队列
                if (needsLayoutAdjust) {
                    // Posting lets the container be measured before its width is read. The flag
                    // makes this happen once per holder instance, not on every bind.
                    post {
                        adjustWidth(this, fileLayout)
                    }
                    needsLayoutAdjust = false
                }
            }
        }

        // 容器宽度不足 270dp 时，按容器宽度收窄文件卡片
        private fun adjustWidth(container: RelativeLayout, item: ConstraintLayout) {
            // Narrows the card only when the container is under 270dp, making it 28dp narrower
            // than the container. Example at density 2: a 480px container is below 540px, so the
            // card becomes 480 - 56 = 424px wide.
            val containerWidth = container.measuredWidth
            if (containerWidth < dp2px(270f)) {
                item.layoutParams = item.layoutParams.also {
                    it.width = containerWidth - dp2px(28f)
                }
            }
        }

        /**
         * Swaps the card between its selected and normal background drawables.
         */
        internal fun setSelectedBackground(isSelect: Boolean, view: View) {
            if (isSelect) view.setBackgroundResource(R.drawable.tmsdk_chat_message_file_select_bg)
            else view.setBackgroundResource(R.drawable.tmsdk_chat_message_file_bg)
        }

        /**
         * Starts true and is cleared after the first width adjustment is posted, so later binds
         * skip it.
         */
        private var needsLayoutAdjust = true
    }

    /**
     * Sticker record. The image is loaded from item_emoji_path, or from an empty path when that
     * key is missing or not a string, with the picture placeholder as the target's fallback.
     */
    private inner class FaceHolder(itemView: View) : BaseHolder(itemView) {

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)
            itemView.findViewById<ImageView>(R.id.ivFace).run {
                val path = if (fromData.has("item_emoji_path") && fromData.get("item_emoji_path").type() == 2) {
                    fromData.getString("item_emoji_path")
                } else ""
                ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadImage(
                    context,
                    path,
                    ImageViewTarget2(
                        this,
                        com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R.drawable.tmsdk_picture_icon_placeholder
                    )
                )
                setOnLongClickListener {
                    if (it != null) {
                        showMenu(it, buildTagInfo(fromData))
                    }
                    true
                }
            }
        }
    }

    /**
     * Image record. It binds the picture and its send status on top of the common header.
     */
    inner class ImageHolder(itemView: View) : BaseHolder(itemView) {

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)
            bindImage(fromData)
            updateSendStatus(fromData.getInt("message_status"), fromData.getBoolean("msg_is_self"))
        }

        /**
         * Unlike the other holders, status 3 also hides the image itself when the message is not
         * the user's. Every other status shows the image and hides the failure layout.
         */
        private fun updateSendStatus(status: Int, isSelf: Boolean) {
            val imageLayout = itemView.findViewById<MaskImageView>(R.id.ivMsgImage)
            val imageLayoutSendFail = itemView.findViewById<View>(R.id.layoutSendFail)
            when (status) {
                2 -> {
                    imageLayout.visibility = View.VISIBLE
                    imageLayoutSendFail.visibility = View.GONE
                }

                3 -> {
                    imageLayout.setVisible(isSelf)
                    imageLayoutSendFail.setVisible(isSelf)
                }

                else -> {
                    imageLayout.visibility = View.VISIBLE
                    imageLayoutSendFail.visibility = View.GONE
                }
            }
        }

        internal fun openImage(image: ImageInfo) {
            callback?.onImageClick(image)
        }

        /**
         * Chooses a source in order: a local GIF file, then a GIF URL when the GIF state equals
         * the ready state, then the thumbnail path, and otherwise the damaged placeholder. The
         * click listener is cleared first, so a recycled view never opens the previous image. With
         * no ImageInfo, the method returns at once.
         */
        private fun bindImage(fromData: Variant.Map) {
            val imageInfo = ImageInfo.fromMap(fromData).firstOrNull() ?: return
            val picView = itemView.findViewById<MaskImageView>(R.id.ivMsgImage)
            picView.applyCorner()
            picView.setOnClickListener(null)
            val loading = itemView.findViewById<LinearLayout>(R.id.progressRecord)
            // A local GIF uses the original width and height and can be opened at once.
            if (imageInfo.isGif && imageInfo.gifFilePath.isNotEmpty()
            ) {
                loading.visibility = View.GONE
                ChatImageHelper.loadGif(context, picView, imageInfo.gifFilePath, imageInfo.origWidth, imageInfo.origHeight)
                picView.setOnClickListener {
                    openImage(imageInfo)
                }
            } else if (imageInfo.gifFileError == ChatImageHelper.getGifReadyState() &&
                imageInfo.gifUrl.isNotEmpty()
            ) {
                // A remote GIF uses the thumbnail dimensions instead of the original ones.
                loading.visibility = View.GONE
                ChatImageHelper.loadGif(context, picView, imageInfo.gifUrl, imageInfo.thumbWidth, imageInfo.thumbHeight)
                picView.setOnClickListener {
                    openImage(imageInfo)
                }
            } else if (imageInfo.thumbPath.isNotEmpty()) {
                // Thumbnail path: the progress stays visible until Glide reports a result. The
                // image opens on click only after it has loaded.
                loading.visibility = View.VISIBLE
                ChatImageHelper.showProgress(loading)
                Glide.with(context)
                    .load(imageInfo.thumbPath)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            loading.visibility = View.GONE
                            picView.setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_ic_thumb_damaged)
                            ChatImageHelper.showDamaged(picView)
                            // Returning true tells Glide the listener handled the failure, so the
                            // target is not updated by Glide; the damaged image set above is what
                            // stays shown.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            loading.visibility = View.GONE
                            picView.setImageDrawable(resource)
                            picView.setOnClickListener {
                                openImage(imageInfo)
                            }
                            // Returning true here too means Glide does not set the drawable
                            // itself; setImageDrawable above does it.
                            return true
                        }
                    }).into(picView)
            } else {
                // No GIF and no thumbnail path: the damaged image is shown and no click listener
                // is attached.
                loading.visibility = View.GONE
                picView.setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_ic_thumb_damaged)
                ChatImageHelper.showDamaged(picView)
            }

            // The long press is attached on every path that has an ImageInfo, including the
            // damaged one.
            picView.setOnLongClickListener {
                if (it != null) {
                    showMenu(it, buildTagInfo(fromData))
                }
                true
            }
        }
    }

    /**
     * App card record. Its views are looked up once when the holder is built and reused on every
     * bind.
     */
    private inner class AppHolder(itemView: View) : BaseHolder(itemView) {

        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)

        private val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)

        private val ivAppIcon = itemView.findViewById<ImageView>(R.id.ivAppIcon)
        private val tvAppName = itemView.findViewById<TextView>(R.id.tvAppName)

        override fun bindCommon(pos: Int, fromData: Variant.Map) {
            super.bindCommon(pos, fromData)

            // Binds only when layout_type is 7 and msg_content is a non-empty list (type code 6).
            // Its first element must then be a map (type code 7). Otherwise the method logs and
            // sets no text, listeners or send status for this bind.
            if (fromData.has("layout_type") && fromData.getInt("layout_type") == 7 && fromData.has(
                    "msg_content"
                )
                && fromData.get("msg_content").type() == 6 && fromData.get("msg_content")
                    .asList().sizeDeprecated() != 0
            ) {
                val appData = fromData.get("msg_content").asList().get(0)
                if (appData.type() != 7) {
                    LoggerHolder.log(
                        1, LogTag.DEFAULT.name, "chat record list item msg_content data invalid",
                        null, "unknown_file", "unknown_method", 0
                    )
                    return
                }
                val appDataMap = appData.asMap()
                tvTitle.text = if (appDataMap.has("title")) appDataMap.getString("title") else ""
                tvDesc.text = if (appDataMap.has("description")) appDataMap.getString("description") else ""
                tvAppName.text = if (appDataMap.has("icon_name")) appDataMap.getString("icon_name") else ""
                // The preview image and the app icon are loaded only from non-empty string values.
                // Otherwise the view is hidden so no old image shows through.
                if (appDataMap.has("image") && appDataMap.get("image").type() == 2 &&
                    appDataMap.get("image").asString().isNotEmpty()
                ) {
                    ivImage.visibility = View.VISIBLE
                    Glide.with(ivImage).load(appDataMap.getString("image")).into(ivImage)
                } else {
                    ivImage.visibility = View.GONE
                }

                if (appDataMap.has("icon_url") && appDataMap.get("icon_url").type() == 2 &&
                    appDataMap.get("icon_url").asString().isNotEmpty()
                ) {
                    ivAppIcon.visibility = View.VISIBLE
                    Glide.with(ivAppIcon).load(appDataMap.getString("icon_url")).into(ivAppIcon)
                } else {
                    ivAppIcon.visibility = View.GONE
                }
                // A click on the whole card passes the full record, not just the first content
                // map, to the callback.
                itemView.setOnClickListener {
                    callback?.onAppMessageClick(fromData)
                }

                // 设置长按菜单
                itemView.setOnLongClickListener {
                    if (it != null) {
                        showMenu(it, buildTagInfo(fromData))
                    }
                    true
                }
                val messageStatus = fromData.getInt("message_status")
                updateSendStatus(messageStatus, fromData.getBoolean("msg_is_self"))
            } else {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "chat record list item open app data invalid",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }

        /**
         * Shows the failure layout only for status 3 on the user's own card; every other status
         * hides it.
         */
        private fun updateSendStatus(status: Int, isSelf: Boolean) {
            val layoutSendFail = itemView.findViewById<View>(R.id.layoutSendFail)
            when (status) {
                2 -> {
                    layoutSendFail.visibility = View.GONE
                }

                3 -> {
                    layoutSendFail.setVisible(isSelf)
                }

                else -> {
                    layoutSendFail.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A clickable, underlined link in a fixed color. The URL is normalized once, when the span is
     * built.
     */
    internal class LinkSpan(url: String, private val textColor: Int) : ClickableSpan() {
        private val url: String = url.normalizeUrl()

        // 没有协议头时补上 http://
        private fun String.normalizeUrl(): String {
            return when {
                startsWith("http://", ignoreCase = true) -> this
                startsWith("https://", ignoreCase = true) -> this
                Uri.parse(this).scheme != null -> this
                else -> "http://$this"
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
            ds.isUnderlineText = true
        }

        /**
         * Opens the normalized URL with a generic ACTION_VIEW intent, started through
         * startActivitySafely with the clicked widget's context.
         */
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivitySafely(widget.context, intent)
        }
    }

    companion object {

        /** Whether [message] was sent by the user, read as the list reads it. */
        fun isSelfMessage(listView: ChatRecordListView, message: Variant.Map): Boolean = listView.isSelf(message)

        /** Record text as shown: carriage returns become line breaks. */
        fun formatter(text: String): String = text.replaceCarriageReturns()

        /**
         * Keeps the SpannableStringBuilder. Without emoji handlers, though, every entry is
         * appended as plain text and no span is added.
         */
        fun formatPreview(content: Variant.List): CharSequence {
            return renderContent(
                content = content,
                asPlainText = false,
                contentKey = "item_content",
                typeKey = "item_type"
            )
        }

        /**
         * Same rendering as formatPreview, flattened to a String, so any span would be dropped.
         */
        fun formatFullText(content: Variant.List): CharSequence {
            return renderContent(
                content = content,
                asPlainText = true,
                contentKey = "item_content",
                typeKey = "item_type"
            )
        }

        /**
         * Appends the entries in list order. start is the builder's length before each entry, so a
         * handler's span covers exactly that entry's text. Types without a handler are appended as
         * text with \r turned into \n. Example: entries ("hi ", type 0) and ("a.b", type 2) give
         * "hi a.b", with a LinkSpan over 3 to 6.
         */
        fun renderContent(
            content: Variant.List,
            asPlainText: Boolean,
            contentKey: String,
            typeKey: String,
            emojiHandlers: HashMap<Int, (Variant.Map, SpannableStringBuilder, Int, String) -> Unit>? = null
        ): CharSequence {
            val builder = SpannableStringBuilder()
            content.forEach {
                val start = builder.length
                val contentMap = it.asMap()
                val type = contentMap.getInt(typeKey)
                // A null map, or a type with no handler in it, falls through to plain appending.
                if (emojiHandlers != null && emojiHandlers.containsKey(type)) {
                    emojiHandlers[type]?.invoke(contentMap, builder, start, contentKey)
                } else {
                    builder.append(
                        contentMap.getString(contentKey).replaceCarriageReturns()
                    )
                }
            }
            // asPlainText returns a String copy; otherwise the builder itself is returned with its
            // spans.
            return if (asPlainText) builder.toString() else builder
        }

        /**
         * Builds the handlers renderContent uses. Type 1 appends the entry's text and covers it
         * with an emoji image span when emojiKey supplies a drawable. Type 2 appends the text and
         * covers it with a LinkSpan in textColor.
         */
        fun buildEmojiHandlers(
            textView: TextView,
            emojiKey: EmojiKeyData = EmojiKeyData(),
            fontSizeDp: Float = 24f,
            textColor: Int = 0xFF006FFF.toInt()
        ): HashMap<Int, (Variant.Map, SpannableStringBuilder, Int, String) -> Unit> {
            val handlers = HashMap<Int, (Variant.Map, SpannableStringBuilder, Int, String) -> Unit>()
            // 1：表情
            handlers[1] = { dataObject, builder, start, contentKey ->
                builder.append(dataObject.getString(contentKey).replaceCarriageReturns())
                val emoji = emojiKey.getEmojiDrawable(textView.context, dataObject)
                if (emoji != null) {
                    // The emoji is drawn as a square fontSizeDp wide, 24dp by default. When no
                    // drawable is found, the appended text stays unstyled.
                    val emojiSize = dp2px(fontSizeDp)
                    emoji.setBounds(0, 0, emojiSize, emojiSize)
                    builder.setSpan(ImageSpan(emoji), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // 2：链接
            handlers[2] = { dataObject, builder, start, contentKey ->
                val value = dataObject.getString(contentKey).replaceCarriageReturns()
                builder.append(value)
                builder.setSpan(LinkSpan(value, textColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A new map on every call, so each bind gets handlers tied to its own textView and
            // color.
            return handlers
        }

        /**
         * Turns each carriage return into a line feed. A \r\n pair becomes two line feeds.
         */
        private fun String.replaceCarriageReturns(): String {
            return replace('\r', '\n')
        }
    }
}
