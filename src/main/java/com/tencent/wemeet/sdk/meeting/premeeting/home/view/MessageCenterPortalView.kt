/*
 * Shows the message-center entry icon, its red dot and a pending-message tips bubble, all driven
 * by view-model property bindings. The bound methods toggle the icon, update the red dot, and show
 * or dismiss the bubble. Taps on the icon and on the bubble go back to the view model as handle
 * calls. tipsBubble holds the bubble from its creation until its dismiss listener clears it.
 * tipsMessageData holds the latest data that a bubble click sends.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.MessageCenterPortalBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.dp
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = "app")
class MessageCenterPortalView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    val binding = MessageCenterPortalBinding.inflate(LayoutInflater.from(context), this)
    private var tipsBubble: ArrowTipsBubbleToolbar? = null
    /**
     * Read by the bubble's click listener, so a reused bubble sends the newest pending data, not
     * the data it was built with.
     */
    private var tipsMessageData: Variant.Map? = null

    override val viewModelType: Int get() = 337

    @VMProperty(name = 269968)
    fun onBindMessagePortalEnable(enable: Boolean) {
        logInfo("MessageCenterProtalView | kBooleanMessageCenterPortalEnable: $enable")
        if (enable) {
            binding.iconContainer.visibility = View.VISIBLE
            binding.iconContainer.expandTouchArea(40)
            // Each enable installs a new listener, which replaces the previous one on the icon.
            binding.iconContainer.setOnClickListener(OnThrottleClickListener({
                onIconClicked(it)
            }, 300))
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so neighbouring views
            // don't shift.
            binding.iconContainer.visibility = View.INVISIBLE
        }
    }

    private fun onIconClicked(view: View) {
        getViewModel<StatefulViewModel>().handle(120770)
    }

    @VMProperty(name = 1047853)
    fun hidePendingMessageTips() {
        tipsBubble?.dismiss()
    }

    @VMProperty(name = 315439)
    fun showPendingMessageTips(data: Variant.Map) {
        // The bubble's state and clicks use this copy, not the caller's map.
        val pendingMessageData = data.copy()
        val pendingMessageContent = pendingMessageData.getString("pending_msg_content")
        val pendingMessageIconUrl = pendingMessageData.getString("pending_msg_icon_url")

        // The bubble is built only once until it is dismissed. Later calls refresh its text, icon,
        // width and the data its click listener sends.
        if (tipsBubble == null) {
            val tipBubble = ArrowTipsBubbleToolbar(
                context,
                Gravity.BOTTOM,
                R.layout.tmsdk_layout_arrow_tips_message_center,
                showClose = false,
            )
            tipBubble.setAutoDismissDelay(0)
            tipBubble.updateBounds(0f.dp, (-8f).dp, 8f.dp, 0f.dp)
            tipBubble.setWindowAnimation((-7f).dp)
            tipBubble.setMaxWidth(240f.dp)
            // The close callback is routed to onTipsShown, which reports to the view model rather
            // than dismissing anything here.
            tipBubble.setCloseClickListener { view ->
                onTipsShown(view)
            }
            // Clearing tipsBubble on dismiss makes the next showPendingMessageTips build a fresh
            // bubble instead of refreshing this one.
            tipBubble.setOnDismissListener {
                onTipsDismissed()
            }
            tipBubble.setOnClickListener { view ->
                onTipsClicked(tipsMessageData ?: pendingMessageData, view)
            }
            tipsBubble = tipBubble
            ArrowTipsBubbleManager.setupArrow(tipBubble, this)
        }
        tipsBubble?.let {
            tipsMessageData = pendingMessageData
            it.setText(pendingMessageContent)
            it.setIconUrl(pendingMessageIconUrl)
            // The max width is set again because this refresh block also runs for reused bubbles,
            // after their text and icon change.
            it.setMaxWidth(240f.dp)
            it.updateWindow()
        }

        // Posted, so showAt runs on a later main-thread turn rather than inside this binding call;
        // it shows whatever bubble tipsBubble holds at that moment.
        post {
            showTipsBubble()
        }
    }

    private fun showTipsBubble() {
        tipsBubble?.showAt(this)
    }

    private fun onTipsShown(view: View) {
        doOnAttach {
            getViewModel<StatefulViewModel>().handle(509588)
        }
    }

    private fun onTipsDismissed() {
        doOnAttach {
            tipsBubble = null
        }
    }

    private fun onTipsClicked(pendingMessageData: Variant.Map, view: View) {
        doOnAttach {
            getViewModel<StatefulViewModel>().handle(729997, pendingMessageData)
        }
    }

    @VMProperty(name = 642894)
    fun onBindRedDot(data: Variant.Map) {
        val isShow = data.getBoolean("MessageCenterPortalMessageCenterBtnRedDotFields_kBooleanIsShow")
        // When the dot is hidden, its path is replaced as well, so a later show can't display an
        // old path before a new one arrives.
        if (!isShow) {
            binding.redDot.visibility = INVISIBLE
            binding.redDot.setRedDotPath("")
        } else {
            binding.redDot.visibility = VISIBLE
            binding.redDot.setRedDotPath(data.getString("MessageCenterPortalMessageCenterBtnRedDotFields_kStringRedDotPath"))
        }
    }
}
