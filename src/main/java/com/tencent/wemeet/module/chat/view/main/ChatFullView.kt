package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wemeet.module.chat.binding.ChatFullViewBinding
import com.tencent.wemeet.module.chat.binding.UnreadPanelPartBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.isVisibleOnScreen
import com.tencent.wemeet.sdk.view.makeClickable
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import java.lang.ref.WeakReference

@WemeetModule(name = "chat")
internal class ChatFullView @JvmOverloads constructor (
    ctx: Context, attrs: AttributeSet?=null, style: Int = 0
) : RelativeLayout(ctx, attrs, style), MVVMViewGroup {

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata.ofApp(276)

    override fun getViewParams(): Variant = Variant.CREATOR.ofMap(
        "message_conv_id" to "",
        "template_type" to 2,
    ).variant

    /**
     * Kept so the listener can be registered again on every input view attached later. While no
     * input view is attached, it is only stored.
     */
    private var rotateToastEntry: ChatPanelRootView.InputPanel.RotateListener? = null
    fun setRotateChangeToastEntry(toast: ChatPanelRootView.InputPanel.RotateListener) {
        rotateToastEntry = toast
        inputProvider?.addRotateListener(toast)
    }

    private val binding = ChatFullViewBinding.inflate(LayoutInflater.from(context), this)
    private var inputProvider: ChatPanelRootView.InputPanel? = null
    private var messageListProvider: ChatPanelRootView.MessageListHost? = null
    private val unreadTip: UnreadTipHolder = UnreadTipHolder(WeakReference(this))

    /**
     * Returns null while no view model is attached, even if an input view is still held.
     */
    fun getInputProvider(): ChatPanelRootView.InputPanel? {
        if (!isViewModelAttached())
            return null

        return inputProvider
    }

    private fun ChatPanelRootView.InputPanel?.asView(): View? = this as? View?
    private fun ChatPanelRootView.MessageListHost?.asView(): View? = this as? View?
    private fun View?.removeFromParent() {
        (this?.parent as? ViewGroup?)?.removeView(this)
    }

    /**
     * Both providers are detached and cleared at the start of a child-view update. Only extensions
     * delivered again in this round get reattached.
     */
    override fun onChildViewsChangedStart() {
        inputProvider.asView().removeFromParent()
        inputProvider = null

        messageListProvider.asView().removeFromParent()
        messageListProvider = null
    }

    /**
     * A view can have only one parent, so it is detached here before being added to a container.
     */
    override fun onChildViewTake(childItem: ExtensionViewItem) {
        childItem.view.removeFromParent()
    }

    private fun attachInputView(view: View) {
        // The addView sizes are MATCH_PARENT width and WRAP_CONTENT height.
        inputProvider = view as? ChatInputContainer?
        binding.inputContainer.addView(view, -1, -2)
        rotateToastEntry?.let { inputProvider?.addRotateListener(it) }
    }

    private fun attachMessageListView(view: View) {
        messageListProvider = view as? ChatMessageListContainer?
        binding.listContainer.addView(view, -1, -1)
        // The unread bubble is added and registered as the content sink each time a list view is
        // attached.
        binding.unReadTips.addView(unreadTip.getLayout(), -2, -2)
        val listProvider = messageListProvider?.messageListProvider
        listProvider?.addContentListener(unreadTip)
        (listProvider as? ChatMessageListView?)?.setAnchorMsgId(anchorMsgId)
    }

    internal fun routeChildView(item: ExtensionViewItem, parent: ChatFullView) {
        when (item.properties.extensionId()) {
            "extension:chat.pane_input" -> {
                attachInputView(item.view)
            }
            "extension:chat.panel_history_list" -> {
                attachMessageListView(item.view)
            }
            else -> {
                // Extensions with any other id are not attached; only a log entry is written.
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        logInfo("ChatFullView add extension ${childItem.properties.extensionId()}")
        when (childItem.properties.extensionId()) {
            "extension:chat.pane_input" -> {
                attachInputView(childItem.view)
            }
            "extension:chat.panel_history_list" -> {
                attachMessageListView(childItem.view)
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        routeChildView(item, group as ChatFullView)
    }

    /**
     * A missing list view counts as not visible, so the bubble is hidden in that case too.
     */
    override fun onChildViewsChangedEnd() {
        super.onChildViewsChangedEnd()

        // 消息列表不可见时隐藏未读气泡
        if (!(messageListProvider.asView()?.isVisibleOnScreen() == true)) {
            unreadTip.setVisible(false)
        }
    }

    /**
     * Read only when a list view is attached. Setting it afterwards does not reach a list that is
     * already attached.
     */
    private var anchorMsgId: Long = 0L
    fun setAnchorMsgId(id: Long) {
        anchorMsgId = id
    }

    @VMProperty(name = 668054)
    fun onPipModeEnter() {
        // The view model is notified only on pad devices with expanded split support, and then
        // only in multi-window mode.
        if (!DeviceUtil.isPadDevice() || !SplitWindowManager.instance.isExpandedAndSplitSupported()) {
            return
        }
        if (activity.isInMultiWindowMode) {
            viewModel.handle(803960, Variant.NULLPTR)
        }
    }

    /**
     * Holds the chat view weakly, so this listener, once registered on the list provider, does not
     * keep ChatFullView reachable.
     */
    private class UnreadTipHolder(private val chatViewRef: WeakReference<ChatFullView>) : OnClickListener, ChatPanelRootView.MessageListPanel.ContentSink {
        private val binding: UnreadPanelPartBinding

        init {
            // Inflated without a parent. Its layout params come later from addView in
            // attachMessageListView.
            binding = UnreadPanelPartBinding.inflate(LayoutInflater.from(chatViewRef.get()?.context), null, false)
            binding.rootLayout.makeClickable()
            binding.rootLayout.setOnClickListener(this)
        }

        fun getLayout() = binding.rootLayout

        override fun setContent(content: String?) {
            binding.unreadText.text = content
        }

        override fun setVisible(visible: Boolean) {
            binding.rootLayout.isVisible = visible
            if (visible) {
                // Keeps the bubble drawn above its sibling views.
                binding.rootLayout.bringToFront()
            }
        }

        override fun onClick(v: View) {
            // Does nothing if the chat view is gone or has no list attached.
            chatViewRef.get()?.messageListProvider?.messageListProvider?.clearContent()
        }
    }
}
