/*
 * Browser view whose header close button, back press and readiness check each send a
 * floating-activity-finish report carrying businessId to the UIPlugin before the page goes away.
 * Header buttons are set up once a view model is attached. showTips creates a popup anchored on
 * this view, and setFloatingBtnVisible later hides or re-shows that same popup together with the
 * floating button stub.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * 浮动更多菜单 WebView
 */
open class FloatingMoreMenuBrowserView constructor(
    context: Context,
    attrs: AttributeSet
) : MoreMenuBrowserView(context, attrs) {

    /**
     * Sent as business_Id in every close report; subclasses can overwrite the default "0".
     */
    protected var businessId: String = "0"
    /**
     * Created only by showTips, so setFloatingBtnVisible checks isInitialized before touching it.
     */
    private lateinit var popTips: PopupController
    private var popTipsAnchor: View? = null

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        setupHeaderButtons()
    }

    protected fun setFloatingBtnVisible(visible: Boolean) {
        // A layoutResource of 0 means the stub has no layout set, so its visibility is left alone.
        if (binding.floatingBtnStub.layoutResource > 0) {
            binding.floatingBtnStub.visibility = if (visible) VISIBLE else GONE
        }
        if (this::popTips.isInitialized) {
            if (!visible) {
                popTips.dismiss()
            } else {
                popTipsAnchor?.let { popTips.show(it) }
            }
        }
    }

    /**
     * Sends a close report on every readiness check, then returns the parent's answer unchanged.
     */
    override fun isReady(): Boolean {
        sendCloseReport()
        return super.isReady()
    }

    override fun onBackPressed2() {
        val activity = getActivity()
        // The isFinishing check keeps repeated back presses from sending more reports or finishing
        // twice; overridePendingTransition(0, 0) removes the exit animation.
        if (!activity.isFinishing) {
            sendCloseReport()
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

    private fun sendCloseReport() {
        handleExternalAction("UIPlugin", ViewModelDefine.WebviewExternalCall_kFloatingActivityFinish, Variant.ofMap("business_Id" to businessId))
    }

    private fun setupHeaderButtons() {
        val headerView = getWebViewHeaderView()
        headerView.setCloseBtnImageRes(
            R.drawable.tmsdk_webview_close_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_close
        )

        // 设置关闭按钮点击事件（带防抖）
        headerView.setCloseBtnClickListener(OnThrottleClickListener({ view: View ->
            onCloseButtonClicked(view)
        }, 300))
    }

    private fun onCloseButtonClicked(view: View) {
        sendCloseReport()
        // 关闭按钮：关闭Activity
        getActivity().finish()
    }

    protected fun showTips(tips: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tips: $tips", null, "unknown_file", "unknown_method", 0)
        // Each call builds a new popup, so later visibility changes act on the most recent tip.
        popTips = PopupController(getActivity(), 48, false)
        popTips.setPopupText(tips)
        // The tip hides itself after 5000 ms, that is 5 seconds.
        popTips.setAutoDismissMillis(5000L)
        // Remembered so setFloatingBtnVisible(true) can show the popup again on this view.
        popTipsAnchor = this
        popTips.show(this)
    }

}
