/*
 * Wraps the chat message list in a swipe-to-refresh layout: a pull calls refresh on the first
 * direct ChatMessageListView child, which is also exposed as messageListProvider. Notch padding is
 * applied once inflation finishes and again on every configuration change. Both calls are skipped
 * when the context yields no activity.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "chat")
class ChatMessageListContainer @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(ctx, attrs),
    SwipeRefreshLayout.OnRefreshListener, ChatPanelRootView.MessageListHost {

    /**
     * Looked up on each read, so this is null until such a child has been added.
     */
    override val messageListProvider: ChatMessageListView?
        get() = findMessageListView()

    init {
        // Nested scrolling is turned off for this layout itself.
        isNestedScrollingEnabled = false
        setOnRefreshListener(this)
    }

    /**
     * Scans direct children only and returns the first match.
     */
    private fun findMessageListView(): ChatMessageListView? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ChatMessageListView) {
                return child
            }
        }
        return null
    }

    /**
     * A pull with no list child does nothing.
     */
    override fun onRefresh() {
        findMessageListView()?.refresh()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val activity = context.asActivity() ?: return
        setNotchPadding(activity, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val activity = context.asActivity() ?: return
        setNotchPadding(activity, this)
    }
}
