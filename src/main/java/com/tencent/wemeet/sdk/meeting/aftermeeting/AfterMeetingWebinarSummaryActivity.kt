/*
 * Hosts an AfterMeetingWebinarSummaryView and loads the URL from the intent's "url" extra into it,
 * if one is present. The activity closes in three ways: the close icon, the back key and the
 * view's CloseCallback. The close icon and back key first send the summary-close event to the
 * page, while the callback path only finishes the activity. On every Android version except 8.0
 * the screen is locked to portrait, and on 8.0 any orientation change finishes the activity
 * instead.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingWebinarSummaryActivity(@LayoutRes private val layoutResId: Int = R.layout.tmsdk_activity_after_meeting_webinar_summary) :
    BaseActivity() {

    private var webinarSummaryView: AfterMeetingWebinarSummaryView? = null
    private var orientation: Int = 0

    override fun getLayoutId() = layoutResId

    override fun shouldSetStatusBarColor() = false

    override fun shouldSetTransparentStatusBar() = true

    override fun shouldInitWindow() = false

    override fun onBackPressed() {
        // Back does nothing until the view has been found, and it is also consumed without closing
        // whenever isReadyToCallJs returns true.
        webinarSummaryView ?: return
        if (webinarSummaryView?.isReadyToCallJs() == true) {
            return
        }

        webinarSummaryView?.sendSummaryCloseEvent()
        finishActivity()
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // 8.0 以外的系统固定为竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The starting orientation is recorded so onConfigurationChanged can tell an actual
        // orientation flip apart from other configuration changes.
        orientation = resources.configuration.orientation
        webinarSummaryView = findViewById(R.id.webinarSummaryView)
        // If the extra is missing, nothing is loaded and the view stays on whatever the base
        // browser shows.
        intent?.getStringExtra("url")?.let { webinarSummaryView?.loadUrl2(it) }

        findViewById<View>(R.id.ivClose).setOnClickListener {
            webinarSummaryView?.sendSummaryCloseEvent()
            finishActivity()
        }
        webinarSummaryView?.setCallback(object : AfterMeetingWebinarSummaryView.CloseCallback {
            override fun onClosed() {
                finishActivity()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        if (newOrientation != orientation) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // 8.0 上方向改变时直接关闭页面
                finishActivity()
            }
        }
    }

    private fun finishActivity() {
        finish()
    }
}
