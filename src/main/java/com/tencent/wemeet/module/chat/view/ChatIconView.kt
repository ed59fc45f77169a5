package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.tips.SimpleBubbleFloatingManager

/**
 * The meeting toolbar's chat button ("extension:chat"): icon, title and unread count. A tap opens
 * the chat the way the meeting does (InMeetingController.showUserChat). Its tips bubble tells the
 * core when it is tapped or goes away (DismissCallback).
 *
 * The view-model type and its property and event ids are named nowhere in the tree; the numbers
 * below are chosen here.
 */
@WemeetModule(name = "chat")
class ChatIconView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    companion object {
        const val TYPE = 1130600001
        const val PROP_TITLE = 1130600011
        const val PROP_UNREAD_COUNT = 1130600012
        const val PROP_CHAT_TIPS = 1130600013
        const val EVENT_CLICK = 1130600021
        const val EVENT_TIPS_CLICK = 1130600022
    }

    override val viewModelMetadata get() = ViewModelMetadata(TYPE)

    private var tipsBubble: SimpleBubbleFloatingManager? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(1000) {
            if (isViewModelAttached) viewModel.handle(EVENT_CLICK)
            openChat()
        }
    }

    private fun openChat() {
        ProviderRegistry.Lookup(InMeetingController::class.java)
            .from(getBaseActivity(this) as ProviderCallback)
            .showUserChat(null)
    }

    @VMProperty(PROP_TITLE)
    fun handleTitle(text: String) {
        findViewById<TextView>(R.id.tvTitle).text = text
    }

    @VMProperty(PROP_UNREAD_COUNT)
    fun handleUnreadCount(count: Int) {
        // A count of 0 or less hides the badge; more than 99 shows as "99+".
        val badge = findViewById<TextView>(R.id.chatUnreadText)
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        badge.text = if (count > 99) "99+" else count.toString()
    }

    @VMProperty(PROP_CHAT_TIPS)
    fun showChatTips(text: String) {
        tipsBubble?.dismiss(false)
        tipsBubble = null
        if (text.isEmpty()) return
        val tips = LayoutInflater.from(activity).inflate(R.layout.tmsdk_wm_chat_layout_arrow_tips_bubble_toolbar, null)
        tips.findViewById<TextView>(R.id.tvChatTips).text = text
        tips.setOnClickListener { onChatTipsClick(it) }
        tipsBubble = SimpleBubbleFloatingManager(activity).setContentView(tips)
            .anchorTo(this)
            .setDismissListener(DismissCallback(this) { tipsBubble = null })
            .setPosition(SimpleBubbleFloatingManager.Position.TOP)
        tipsBubble?.show()
    }

    /** A tapped tips view opens the chat; null (the bubble went away by itself) only tells the core. */
    fun onChatTipsClick(view: View?) {
        if (isViewModelAttached) viewModel.handle(EVENT_TIPS_CLICK, Variant.ofMap("clicked" to (view != null)))
        if (view != null) {
            tipsBubble?.dismiss(false)
            tipsBubble = null
            openChat()
        }
    }
}
