/*
 * Shows the screen for the paired state using its own layout, and draws under a transparent status
 * bar the same way the pre-pair screen does.
 */
package com.tencent.wemeet.module.roomscontroller.activity

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Because the layout id has a default, a no-argument constructor exists for Android to use.
 */
internal class RoomsControllerPairedActivity(
    private val layoutId: Int = R.layout.tmsdk_activity_rooms_controller_paired
) : BaseActivity() {

    override fun getLayoutId() = layoutId

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // 布局延伸到顶部状态栏
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The status bar is made transparent after the full-screen layout flags are set.
        setStatusBarColor(android.R.color.transparent)
    }
}
