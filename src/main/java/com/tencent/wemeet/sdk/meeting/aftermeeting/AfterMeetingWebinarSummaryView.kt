/*
 * Adapts the in-meeting browser view to show a webinar summary page. It loads a URL, talks to the
 * page through the PostMeetingSummaryPlugin name and reports closing to its owner through
 * CloseCallback. A URL passed before a view model is attached is parked in pendingUrl and loaded
 * in onViewModelAttached right after the init-plugin call; otherwise it loads at once. The
 * load-failure screen is restyled with a retry link that reloads the last URL, plus a back-home
 * button that sends the close event and then notifies the callback.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.components.webcore.view.InMeetingInnerBrowserView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * 网页
 */
@WemeetModule(name = "app")
class AfterMeetingWebinarSummaryView(context: Context, attrs: AttributeSet) :
    InMeetingInnerBrowserView(context, attrs) {
    /**
     * Holds the most recent requested URL and keeps it after pendingUrl is cleared, so the retry
     * link still has something to reload.
     */
    private var url: String? = null
    private var callback: CloseCallback? = null
    /**
     * Holds at most one URL, so a second loadUrl2 before attachment replaces the first.
     */
    private var pendingUrl: String? = null

    fun loadUrl2(url: String) {
        this.url = url
        if (!isViewModelAttached) {
            pendingUrl = url
        } else {
            loadUrlInternal(url)
        }
    }

    fun setCallback(callback: CloseCallback) {
        this.callback = callback
    }

    fun sendSummaryCloseEvent() {
        handleExternalAction("PostMeetingSummaryPlugin", ViewModelDefine.WebviewExternalCall_kCloseSummaryPage)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // kInitPlugin is sent before any pending URL starts loading.
        handleExternalAction("PostMeetingSummaryPlugin", ViewModelDefine.WebviewExternalCall_kInitPlugin)
        //开始加载等待中的网页
        pendingUrl?.let(::loadUrlInternal)
        // Cleared so that a later re-attachment does not load the same page a second time.
        pendingUrl = null
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        // 加载失败图标上边距84dp
        val params = loadFailIv.layoutParams as ConstraintLayout.LayoutParams
        // The 84dp value is converted to pixels at runtime, so the gap scales with screen density.
        params.topMargin = DisplayUtil.dp2px(84f)
        loadFailIv.layoutParams = params
        loadFailIv.setImageResource(R.drawable.tmsdk_webview_webinar_summary_load_fail_out)

        // 显示重新加载
        loadRetryTv.visibility = View.VISIBLE
        // Does nothing if no URL was ever requested. The retry flag only changes the log line, and
        // the page loads the same way as on a first load.
        loadRetryTv.setOnThrottleClickListener { url?.let { loadUrlInternal(it, true) } }

        // 返回首页按钮
        reloadingBtn.setText(R.string.tmsdk_afterMeetingWebinarSummaryBackHomeBtn)
        reloadingBtn.setBackgroundResource(R.drawable.tmsdk_btn_webinar_summary_back_home_selector)
        reloadingBtn.setTextColor(Color.WHITE)
        reloadingBtn.layoutParams.width = DisplayUtil.dp2px(104f)
        reloadingBtn.layoutParams.height = DisplayUtil.dp2px(32f)
        reloadingBtn.setOnThrottleClickListener {
            sendSummaryCloseEvent()
            // The close event goes to the page first, then the owner is told so it can finish.
            notifyCallbackClosed()
        }
    }

    /**
     * Close requests from the base browser view reach the owner through the same callback but do
     * not send the close event to the page.
     */
    override fun onCloseRequested() {
        notifyCallbackClosed()
    }

    private fun notifyCallbackClosed() {
        callback?.onClosed()
    }

    private fun loadUrlInternal(url: String, retry: Boolean = false) {
        logInfo("retry = $retry, url = $url")
        loadPageUrl(url)
    }

    interface CloseCallback {
        fun onClosed()
    }

    companion object
}
