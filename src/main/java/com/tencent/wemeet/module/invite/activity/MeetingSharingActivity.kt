/*
 * This activity hosts the sharing layout in a transparent, bottom-aligned window that fills the
 * screen and closes on an outside tap. It is registered with DialogManager from onCreated until
 * onDestroy. Pause transitions are disabled.
 */
package com.tencent.wemeet.module.invite.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.manager.DialogManager

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * Android uses to instantiate activities.
 */
class MeetingSharingActivity(
    private val layoutId: Int = R.layout.tmsdk_meeting_sharing_activity
) : BaseActivity() {

    override fun getLayoutId(): Int = layoutId

    override fun onPause() {
        super.onPause()
        // Zero animation ids remove the transition when the activity pauses or leaves.
        overridePendingTransition(0, 0)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // This registration is paired with removeActivity in onDestroy. Dropping either call would
        // leave DialogManager's list out of step with live activities.
        DialogManager.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogManager.getInstance().removeActivity(this)
    }

    override fun initView() {
        super.initView()
        // Window changes run after the base view setup, so they act on the window the base class
        // prepared.
        applyFullScreenWindow()
    }

    private fun applyFullScreenWindow() {
        window.apply {
            // 状态栏背景透明
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // 底部展示
            setGravity(Gravity.BOTTOM)

            // 设置全屏展示
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp

            // A touch outside the window finishes the activity.
            setFinishOnTouchOutside(true)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
