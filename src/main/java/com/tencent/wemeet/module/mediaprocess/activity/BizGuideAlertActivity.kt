/*
 * Shows a layout, by default the biz guide alert layout, and locks the screen to portrait. When
 * the device runs Android 8.0 (API 26), or the split window manager reports an expanded screen,
 * orientation is instead left unspecified.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

class BizGuideAlertActivity(
    private val layoutRes: Int = R.layout.tmsdk_wm_media_process_activity_biz_guide_alert
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O && !SplitWindowManager.isExpandedScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
