/*
 * Bottom sheet panel that inflates its ChatDownloadView only on the first onPanelShow, then
 * forwards show, hide, the buttons, the extras and the callback to it. Until that first show the
 * view is null, so setVariantExtra and setCallback are dropped and both button getters return
 * null. Callers must show the panel before configuring it.
 */
package com.tencent.wemeet.module.chat.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatDownloadView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "chat")
class ChatDownloadContainer @JvmOverloads constructor(
    val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), BottomSheetPanel {
    /**
     * Stays null until ensureView runs during the first onPanelShow.
     */
    private var downloadView: ChatDownloadView? = null

    fun setVariantExtra(data: Variant.Map, from: Int = 0) {
        downloadView?.setVariantExtra(data, from)
    }

    override fun getPanelBackButton(): View? = downloadView?.getPanelBackButton()

    override fun getPanelCloseButton(): View? = downloadView?.getPanelCloseButton()

    override fun onPanelShow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // Inflation must happen before the forward below, or the first show would reach no view.
        ensureView()
        downloadView?.onPanelShow()
    }

    override fun onPanelHide() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        downloadView?.onPanelHide()
    }

    fun setCallback(callback: ChatDownloadView.Callback) {
        downloadView?.setCallback(callback)
    }

    private fun ensureView() {
        if (downloadView != null) return
        // Passing this as parent with attachToRoot false gives the root FrameLayout layout params;
        // the root is then attached by addView.
        val root = LayoutInflater.from(ctx).inflate(
            R.layout.tmsdk_wm_chat_user_chat_panel_download, this, false
        )
        downloadView = root as? ChatDownloadView
        addView(downloadView)
    }
}
