/*
 * A tappable strip that shows the latest waiting-room chat message as "sender: content", with fade
 * transitions between messages. The view model drives it: one callback shows a message and makes
 * the strip visible, and another resets the switcher and hides the strip. Taps anywhere on the
 * strip send a single command to the view model, subject to a throttle. The tap listener and the
 * switcher setup are installed in `onFinishInflate`, which Android calls when the view is inflated
 * from XML.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.binding.WaitingRoomChatBulletBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "join_meeting")
class WaitingRoomChatBulletView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAtt: Int = 0
) : ConstraintLayout(context, attr, defStyleAtt), MVVMStatefulView {

    /**
     * Initialized during construction, so it is ready before `onFinishInflate` runs.
     */
    private var binding = WaitingRoomChatBulletBinding.inflate(LayoutInflater.from(context), this)

    // 点击事件的节流间隔（毫秒）
    private val throttleIntervalMs = 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The whole strip is the tap target, and repeated taps are throttled by
        // `throttleIntervalMs`.
        setOnThrottleClickListener(throttleIntervalMs) {
            getViewModel().handle(527686533)
        }
        setupMessageSwitcher()
    }

    private fun setupMessageSwitcher() {

        binding.messageSwitcher.run {
            // Every child view the switcher requests is built by `createMessageTextView`.
            setFactory {
                createMessageTextView()
            }
            // The first message appears without the fade-in animation.
            setAnimateFirstView(false)
            setInAnimation(context, R.anim.tmsdk_wm_join_meeting_waiting_room_msg_fade_in_anim)
            setOutAnimation(context, R.anim.tmsdk_wm_join_meeting_waiting_room_msg_fade_out_anim)
        }

    }

    private fun createMessageTextView(): View {
        return TextView(context).apply {
            // Together with single-line mode, this cuts long messages off with an ellipsis at the
            // end.
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
            setSingleLine()
            setTextColor(Color.WHITE)
            textSize = 14.0F
            // Fills the switcher's frame so the vertical centering applies over its full height.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(212067749)
    }

    @VMProperty(name = 975900656)
    fun showChatBulletMessage(params: Variant.Map) {
        // A map missing either key is ignored and leaves the strip unchanged; a map with sender
        // "A" and content "hi" shows "A: hi".
        if (params.has("msg_sender") && params.has("msg_content")) {
            visibility = View.VISIBLE
            val message = params.getString("msg_sender") + ": " + params.getString("msg_content")
            binding.messageSwitcher.setText(message)
        }
    }

    @VMProperty(name = 552189217)
    fun hideChatBulletMessage() {
        // Resets the switcher before hiding the strip, so the next shown message starts fresh.
        binding.messageSwitcher.reset()
        visibility = View.GONE
    }
}
