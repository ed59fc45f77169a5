package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The chat's message history, newest at the bottom, one [ChatMessageContainer] per message. The
 * core's updates arrive from the list's view model ([onMsgListUpdate], then [dispatchUpdate]:
 * codes as in [MessageListAdapter.dispatchUpdate], 0 appends new messages, 2 puts an older page
 * in front); a pull asks it for the older page.
 */
@WemeetModule(name = "chat")
class ChatMessageListView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(ctx, attrs), ChatPanelRootView.MessageListPanel, MVVMStatefulView {

    override val viewModelMetadata = ViewModelMetadata(TYPE)

    private val listAdapter = MessageListAdapter(this)
    private val contentSinks = mutableListOf<ChatPanelRootView.MessageListPanel.ContentSink>()
    private var anchorMsgId = 0L
    private var historyPending = false

    init {
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = listAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reaching the newest message reads what came in meanwhile.
                if (isAtBottom()) {
                    contentSinks.forEach { it.setVisible(false) }
                }
            }
        })
    }

    override fun addContentListener(listener: ChatPanelRootView.MessageListPanel.ContentSink) {
        contentSinks.add(listener)
    }

    /** The unread bubble was tapped: the newest message comes into view and the bubble goes. */
    override fun clearContent() {
        scrollToLast()
        contentSinks.forEach { it.setVisible(false) }
    }

    /** The message to show first once it is in the list (0: none). */
    fun setAnchorMsgId(id: Long) {
        anchorMsgId = id
        scrollToAnchor()
    }

    /** A pull asks for an older page; the pull ends when it arrives (update 2). */
    fun refresh() {
        historyPending = true
        getViewModel().handle(EVENT_PULL_HISTORY)
    }

    /** An update of the list: its code under "update_type", its messages under "msg_list". */
    @VMProperty(name = PROP_MSG_LIST_UPDATE)
    fun onMsgListUpdate(data: Variant.Map) {
        dispatchUpdate(data.getInt("update_type"), data["msg_list"].asList())
    }

    fun dispatchUpdate(update: Int, items: Variant.List) {
        val atBottom = isAtBottom()
        val countBefore = listAdapter.itemCount
        listAdapter.dispatchUpdate(update, items)
        if (update == 2 && historyPending) {
            historyPending = false
            (parent as? SwipeRefreshLayout)?.isRefreshing = false
        }
        if (scrollToAnchor()) {
            return
        }
        if (update == 0 && listAdapter.itemCount > countBefore) {
            // New messages follow the bottom; while the user reads older ones the bubble shows.
            if (atBottom) scrollToLast() else contentSinks.forEach { it.setVisible(true) }
        } else if (update == 3) {
            scrollToLast()
        }
    }

    private fun scrollToAnchor(): Boolean {
        if (anchorMsgId == 0L) {
            return false
        }
        val index = listAdapter.indexOfMessage(anchorMsgId.toString())
        if (index < 0) {
            return false
        }
        anchorMsgId = 0L
        scrollToPosition(index)
        return true
    }

    private fun scrollToLast() {
        if (listAdapter.itemCount > 0) {
            scrollToPosition(listAdapter.itemCount - 1)
        }
    }

    private var listEnabled = true

    /** While the sheet is not expanded the list takes no touches, so drags move the sheet. */
    fun setListEnabled(enable: Boolean) {
        listEnabled = enable
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = listEnabled && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean = listEnabled && super.onTouchEvent(e)

    private fun isAtBottom(): Boolean = !canScrollVertically(1)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        listAdapter.onConfigurationChanged()
    }

    companion object {
        // Made up: the tree names no view-model type, prop or action for the message list (the
        // update's keys are those of the chat record list's and the bullets' updates).
        const val TYPE = 1131300101
        const val PROP_MSG_LIST_UPDATE = 1131300111
        const val EVENT_PULL_HISTORY = 1131300121
    }
}
