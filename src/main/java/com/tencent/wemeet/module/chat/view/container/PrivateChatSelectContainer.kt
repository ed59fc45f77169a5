/*
 * Bottom sheet panel for choosing a private chat member. It inflates a PrivateChatSelectMemberView
 * on the first onPanelShow and forwards show, hide, the back and close buttons and the callback to
 * it. Before that first show the view is null, so setCallback is lost and the button getters
 * return null; set the callback after showing.
 */
package com.tencent.wemeet.module.chat.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.PrivateChatSelectMemberView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "chat")
class PrivateChatSelectContainer @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), BottomSheetPanel {
    private var memberView: PrivateChatSelectMemberView? = null

    override fun getPanelBackButton(): View? = memberView?.getPanelBackButton()

    override fun getPanelCloseButton(): View? = memberView?.getPanelCloseButton()

    override fun onPanelShow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        ensureView()
        memberView?.onPanelShow()
    }

    override fun onPanelHide() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        memberView?.onPanelHide()
    }

    fun setCallback(callback: PrivateChatSelectMemberView.Callback) {
        // No-op while memberView is null, so calls made before the first onPanelShow are not kept
        // for later.
        memberView?.setCallback(callback)
    }

    private fun ensureView() {
        // Inflates only once; later shows reuse the existing view.
        if (memberView != null) return
        val root = LayoutInflater.from(ctx).inflate(
            R.layout.tmsdk_wm_chat_user_chat_panel_member, this, false
        )
        memberView = root as? PrivateChatSelectMemberView
        addView(memberView)
    }
}
