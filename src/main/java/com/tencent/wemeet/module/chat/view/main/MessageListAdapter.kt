/*
 * Turns lists of chat message records into RecyclerView rows and keeps the rows in step as the
 * lists change. Each record is read into a small type-and-id item, and dispatchUpdate picks how
 * the current data is replaced, patched or trimmed. Each row container gets the same shared
 * long-press menu, avatar menu and delayed-loading helper at creation. The two menu handlers each
 * track one open menu at a time. The delay helper posts per-message timers on the main looper and
 * calls back into whichever row is currently bound to that message.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenu
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenuListView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Item order lives in the inherited data list, and indexOfMessage is the lookup used by updates,
 * removals and delayed loads.
 */
class MessageListAdapter(private val messageList: ChatMessageListView) :
    LayoutBindableAdapter<MessageListAdapter.MessageItem>() {

    /**
     * A row calls showLongClickMenu on long press and hands in a callback, which hears onMenuShown
     * at once and onMenuDismissed when the handler later drops that state.
     */
    interface LongClickMenu {
        interface MenuCallback {
            fun onMenuShown()
            fun onMenuDismissed()
        }

        fun showLongClickMenu(msgId: String, anchor: View, isSelf: Boolean, callback: MenuCallback)
        fun dismissLongClickMenu(msgId: String)
        fun isShowing(): Boolean
    }

    /**
     * Adds no members, so the avatar menu is driven through the same show, dismiss and isShowing
     * calls as the long-press menu.
     */
    interface AvatarClickMenu : LongClickMenu

    interface DelayLoadingResolver {

        interface DelayedLoadCallback {
            fun onDelayedLoad()
        }

        /**
         * The result depends on earlier calls for the same id, as traced in DelayLoader.
         */
        fun shouldDelayLoad(msgId: String, delayMills: Long): Boolean
        fun removeDelayedLoad(msgId: String)
    }

    private val longClickMenu = LongClickMenuHandler()
    private val avatarClickMenu = AvatarClickMenuHandler()
    /**
     * All rows share this one instance, so a message's delay state outlives recycling of the view
     * that asked for it.
     */
    private val delayLoader = DelayLoader()

    /**
     * Every view type still inflates the same container layout in createHolder, so the type only
     * keeps recycled holders apart.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * Wires each new container to the list and to the three shared helpers before it is bound, so
     * any row can open a menu or ask about delayed loading.
     */
    override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, viewType: Int): BindableViewHolder<MessageItem> {
        val itemView = inflater.inflate2(R.layout.tmsdk_chat_main_extension_layout_message_container) as ChatMessageContainer
        itemView.setMessageList(this.messageList)
        itemView.setLongClickMenu(longClickMenu)
        itemView.setAvatarClickMenu(avatarClickMenu)
        itemView.setDelayLoadingResolver(delayLoader)

        return MessageViewHolder(itemView)
    }

    /**
     * Linear scan that returns the first row whose id matches, or -1 when none does.
     */
    fun indexOfMessage(msgId: String): Int {
        data.forEachIndexed { index, item ->
            if (item.id == msgId) {
                return index
            }
        }
        return -1
    }

    /**
     * Codes other than 0, 2, 3, 4 and 5 are ignored, and so is code 1.
     */
    fun dispatchUpdate(update: Int, items: Variant.List) {
        when (update) {
            0 -> replaceItems(items)
            2 -> replaceItemsAnimated(items)
            3 -> resetAndReplaceItems(items)
            4 -> updateItems(items)
            5 -> removeItems(items)
        }
    }

    /**
     * Builds the new rows in the reusable pendingItems buffer and passes them to the base class's
     * addItems with animation off.
     */
    private fun replaceItems(items: Variant.List) {
        pendingItems.clear()
        for (item in items) {
            val map = item.asMap()
            val type = map.getInt("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId")
            val id = map.getString("ChatHistoryListMsgItemFields_kStringMsgItemMsgId")
            val messageItem = MessageItem(type, id)
            pendingItems.add(messageItem)
        }
        addItems(pendingItems, false)
        pendingItems.clear()
    }

    private fun replaceItemsAnimated(items: Variant.List) {
        pendingItems.clear()
        for (item in items) {
            val map = item.asMap()
            val type = map.getInt("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId")
            val id = map.getString("ChatHistoryListMsgItemFields_kStringMsgItemMsgId")
            val messageItem = MessageItem(type, id)
            pendingItems.add(messageItem)
        }
        addItems(pendingItems, true)
        pendingItems.clear()
    }

    /**
     * Patches rows in place by id, and the incoming type replaces the stored one, so a row can
     * change view type. Ids not already in data are skipped, not added.
     */
    private fun updateItems(items: Variant.List) {
        for (item in items) {
            val map = item.asMap()
            val type = map.getInt("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId")
            val id = map.getString("ChatHistoryListMsgItemFields_kStringMsgItemMsgId")
            val messageItem = MessageItem(type, id)
            val index = indexOfMessage(messageItem.id)
            if (index >= 0) {
                data[index] = messageItem
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Closes any open menu, since its anchor view's position is no longer valid after a
     * configuration change.
     */
    fun onConfigurationChanged() {
        avatarClickMenu.dismissIfShowing()
        longClickMenu.dismissIfShowing()
    }

    /**
     * Clears all delay state and pending timers first, so ids from the old list never fire
     * callbacks into the new one.
     */
    private fun resetAndReplaceItems(items: Variant.List) {
        delayLoader.reset()
        pendingItems.clear()
        for (item in items) {
            val map = item.asMap()
            val type = map.getInt("ChatHistoryListMsgItemFields_kIntegerMsgItemTypeId")
            val id = map.getString("ChatHistoryListMsgItemFields_kStringMsgItemMsgId")
            val messageItem = MessageItem(type, id)
            pendingItems.add(messageItem)
        }
        replaceAll(pendingItems)
        pendingItems.clear()
    }

    /**
     * Every row with a matching id is removed, including duplicates, and the id's delay state is
     * dropped.
     */
    private fun removeItems(items: Variant.List) {
        for (item in items) {
            val itemId = item.asMap().getString("ChatHistoryListMsgItemFields_kStringMsgItemMsgId")
            // Walking from the last index down means removeAt never shifts an index that has not
            // been checked yet.
            for (i in data.lastIndex downTo 0) {
                delayLoader.removeDelayedLoad(itemId)
                val dataItem = data[i]
                if (dataItem.id == itemId) {
                    data.removeAt(i)
                    notifyItemRemoved(i)
                }
            }
        }
    }

    /**
     * Binding only hands the message id to the container, which loads its own content from that
     * id.
     */
    private class MessageViewHolder(itemView: View) : BindableViewHolder<MessageItem>(itemView) {
        override fun bindItem(position: Int, item: MessageItem) {
            val container = itemView as ChatMessageContainer
            container.init(item.id)
        }
    }

    /**
     * Being a data class, two items with the same type and id compare equal.
     */
    data class MessageItem(
        val type: Int,
        val id: String,
    )

    /**
     * Scratch list shared by the replace methods, cleared before and after each use.
     */
    private val pendingItems = arrayListOf<MessageItem>()

    /**
     * Shows at most one long-press menu at a time and forwards its item list, clicks and dismissal
     * back into this state.
     */
    private inner class LongClickMenuHandler : LongClickMenu, ChatMessageMenuListView.MenuCallback,
        ChatMessageMenu.DismissListener {
        private var msgId: String? = null
        private var showing = false
        private var anchorView: View? = null
        private var menuCallback: LongClickMenu.MenuCallback? = null
        private var menu: ChatMessageMenu? = null
        private var isSelf: Boolean = false

        private fun createMenu(context: Context): ChatMessageMenu {
            return ChatMessageMenu(context, 1).apply {
                setCallback(this@LongClickMenuHandler)
                setDismissListener(this@LongClickMenuHandler)
            }
        }

        /**
         * Reuses the stored menu if there is one. showLongClickMenu always resets first, though,
         * so each show builds a fresh menu.
         */
        private fun getOrCreateMenu(context: Context): ChatMessageMenu {
            return this.menu ?: createMenu(context).apply {
                this@LongClickMenuHandler.menu = this
            }
        }

        override fun showLongClickMenu(
            msgId: String,
            anchor: View,
            isSelf: Boolean,
            callback: LongClickMenu.MenuCallback
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "LongClickMenu msgId:$msgId，isSelf:$isSelf", null, "unknown_file", "unknown_method", 0)
            // Closes any previous menu and notifies the previous callback before storing the new
            // message, anchor and callback.
            resetState(msgId, anchor, isSelf, callback)
            callback.onMenuShown()

            val context = anchor.context
            val menu = getOrCreateMenu(context)
            menu.bindMessage(msgId)
            // The menu is not on screen yet. It appears only when onListUpdated delivers the items
            // for the bound message.
            showing = true
        }

        /**
         * Requests naming any other message are ignored, so a row cannot close a menu another row
         * opened.
         */
        override fun dismissLongClickMenu(msgId: String) {
            if (msgId == this.msgId) {
                reset()
            }
        }

        override fun isShowing(): Boolean {
            return showing
        }

        fun dismissIfShowing() {
            if (isShowing()) {
                reset()
            }
        }

        private fun reset() {
            resetState(null, null, false, null)
        }

        /**
         * Order matters here. The old menu and callback are dismissed and notified before the
         * fields are overwritten, otherwise the previous callback would never hear
         * onMenuDismissed.
         */
        private fun resetState(
            msgId: String?,
            anchor: View?,
            isSelf: Boolean,
            callback: LongClickMenu.MenuCallback?
        ) {
            menu?.dismiss()
            menuCallback?.onMenuDismissed()

            this.msgId = msgId
            this.isSelf = isSelf
            this.anchorView = anchor
            this.menuCallback = callback
            // Clearing the menu forces the next show to create a new one through getOrCreateMenu.
            this.menu = null
        }

        /**
         * Called when the menu closes on its own. It drops the stored state and is the only path
         * here that sets showing back to false.
         */
        override fun onDismiss() {
            reset()
            showing = false
        }

        /**
         * Does nothing once reset has cleared the anchor, so a list arriving after dismissal opens
         * no menu.
         */
        override fun onListUpdated(items: Variant.List) {
            val anchor = this.anchorView
            if (anchor != null) {
                // the third parameter keeps its default value here
                this.menu?.show(anchor, items, isSelf = isSelf)
            }
        }

        /**
         * Any item choice closes an open menu and clears the state.
         */
        override fun onItemClick(data: Variant.Map) {
            val menu = this.menu
            if (menu != null && menu.isShowing()) {
                reset()
            }
        }
    }

    /**
     * Follows the same show, reset and dismiss sequence as LongClickMenuHandler, but builds a
     * vertical menu and binds it to the avatar message.
     */
    private inner class AvatarClickMenuHandler : AvatarClickMenu, ChatMessageMenuListView.MenuCallback,
        ChatMessageMenu.DismissListener {
        private var msgId: String? = null
        private var showing = false
        private var anchorView: View? = null
        private var menuCallback: LongClickMenu.MenuCallback? = null
        private var menu: ChatMessageMenu? = null
        private var isSelf: Boolean = false

        private fun createMenu(context: Context): ChatMessageMenu {
            return ChatMessageMenu(context, 1, ChatMessageMenuListView.StyleType.VERTICAL)
                .apply {
                    setCallback(this@AvatarClickMenuHandler)
                    setDismissListener(this@AvatarClickMenuHandler)
                }
        }

        private fun getOrCreateMenu(context: Context): ChatMessageMenu {
            return this.menu ?: createMenu(context).apply {
                this@AvatarClickMenuHandler.menu = this
            }
        }

        override fun showLongClickMenu(
            msgId: String,
            anchor: View,
            isSelf: Boolean,
            callback: LongClickMenu.MenuCallback
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "LongClickMenu msgId:$msgId，isSelf:$isSelf", null, "unknown_file", "unknown_method", 0)
            resetState(msgId, anchor, isSelf, callback)
            callback.onMenuShown()

            val context = anchor.context
            val menu = getOrCreateMenu(context)
            menu.bindAvatarMessage(msgId)
            showing = true
        }

        override fun dismissLongClickMenu(msgId: String) {
            if (msgId == this.msgId) {
                reset()
            }
        }

        override fun isShowing(): Boolean {
            return showing
        }

        fun dismissIfShowing() {
            if (isShowing()) {
                reset()
            }
        }

        private fun reset() {
            resetState(null, null, false, null)
        }

        private fun resetState(
            msgId: String?,
            anchor: View?,
            isSelf: Boolean,
            callback: LongClickMenu.MenuCallback?
        ) {
            menu?.dismiss()
            menuCallback?.onMenuDismissed()

            this.msgId = msgId
            this.isSelf = isSelf
            this.anchorView = anchor
            this.menuCallback = callback
            this.menu = null
        }

        override fun onDismiss() {
            reset()
            showing = false
        }

        override fun onListUpdated(items: Variant.List) {
            val anchor = this.anchorView
            if (anchor != null) {
                // The third argument is passed as false explicitly here.
                this.menu?.show(anchor, items, false, isSelf)
            }
        }

        override fun onItemClick(data: Variant.Map) {
            val menu = this.menu
            if (menu != null && menu.isShowing()) {
                reset()
            }
        }
    }

    // Defers loading of message content and notifies the item view once the delay has passed.
    private inner class DelayLoader : DelayLoadingResolver, Handler.Callback {
        /**
         * Messages are delivered on the main thread, so the id sets are read and written only on
         * the main looper when callers use it from the UI.
         */
        private val handler = Handler(Looper.getMainLooper(), this)
        /**
         * Ids whose delay has already elapsed.
         */
        private val shownIds = hashSetOf<String>()
        /**
         * Ids with a timer posted that has not yet fired.
         */
        private val pendingIds = hashSetOf<String>()

        fun reset() {
            pendingIds.clear()
            shownIds.clear()
            handler.removeCallbacksAndMessages(null)
        }

        /**
         * For example, shouldDelayLoad("a", 300) posts a 300 ms timer and returns false. A second
         * call before it fires also returns false, without a new timer. After it fires, "a" moves
         * to shownIds and later calls return true.
         */
        override fun shouldDelayLoad(msgId: String, delayMills: Long): Boolean {
            if (shownIds.contains(msgId)) {
                return true
            }

            if (pendingIds.contains(msgId)) {
                return false
            }

            // The id travels as the message object so handleMessage can tell which timer fired.
            val msg = handler.obtainMessage()
            msg.obj = msgId
            handler.sendMessageDelayed(msg, delayMills)
            pendingIds.add(msgId)
            return false
        }

        private fun markLoaded(msgId: String) {
            pendingIds.remove(msgId)
            shownIds.add(msgId)
        }

        /**
         * The already-posted timer stays queued. When it fires, handleMessage finds the id absent
         * from pendingIds and does nothing.
         */
        override fun removeDelayedLoad(msgId: String) {
            pendingIds.remove(msgId)
            shownIds.remove(msgId)
        }

        /**
         * Returns null when the id is no longer in data or its row has no bound holder, for
         * example when it is scrolled off screen.
         */
        private fun findItemView(msgId: String): DelayLoadingResolver.DelayedLoadCallback? {
            val index = indexOfMessage(msgId)
            if (index >= 0) {
                val holder: RecyclerView.ViewHolder? = messageList.findViewHolderForAdapterPosition(index)
                if (holder != null) {
                    return holder.itemView as DelayLoadingResolver.DelayedLoadCallback
                }
            }
            return null
        }

        /**
         * Always reports the message as handled. A row that is not bound just misses the callback
         * but is still marked loaded, so it gets true when it next asks.
         */
        override fun handleMessage(msg: Message): Boolean {
            val msgId = msg.obj as String
            // This check makes timers cancelled by reset or removeDelayedLoad into no-ops.
            if (pendingIds.contains(msgId)) {
                markLoaded(msgId)
                val view = findItemView(msgId)
                view?.onDelayedLoad()
            }
            return true
        }
    }
}
