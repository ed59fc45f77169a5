/*
 * Bottom sheet panel that inflates its ChatSettingView lazily on the first onPanelShow, wires the
 * view's close button once, and forwards hide and the button lookups to it. Each show calls the
 * view's onPanelClosed after making sure the view exists. loadSettings and closePanel both clear
 * the view's backgrounds. Like the button getters, they do nothing before the first show because
 * the view is still null.
 */
package com.tencent.wemeet.module.chat.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatSettingView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "chat")
class ChatSettingContainer @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), BottomSheetPanel {
    private var settingView: ChatSettingView? = null

    override fun getPanelBackButton(): View? = settingView?.getPanelBackButton()

    override fun getPanelCloseButton(): View? = settingView?.getPanelCloseButton()

    override fun onPanelShow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        ensureView()
        settingView?.onPanelClosed()
    }

    override fun onPanelHide() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        settingView?.onPanelHide()
    }

    /** Shown inside the chat panel: the rows sit on the chat panel's own background. */
    fun loadSettings() = closePanel()

    fun closePanel() {
        settingView?.clearBackgrounds()
    }

    private fun ensureView() {
        // The early return limits inflation and setCloseButton to a single run, so repeated shows
        // reuse the same view.
        if (settingView != null) return
        val root = LayoutInflater.from(ctx).inflate(
            R.layout.tmsdk_wm_chat_user_chat_panel_setting,
            this,
            false
        )
        settingView = root as? ChatSettingView
        addView(settingView)
        settingView?.setCloseButton()
    }
}
