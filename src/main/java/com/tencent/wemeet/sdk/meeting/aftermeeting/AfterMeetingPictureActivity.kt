/*
 * Shows a full-screen activity with a transparent window, using the given layout or, by default,
 * the after-meeting picture layout. initView applies the window settings after the base class
 * setup.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * @description: 透明背景的全屏页面，默认布局 R.layout.tmsdk_activity_after_meeting_picture
 */
class AfterMeetingPictureActivity(private val layoutId: Int = R.layout.tmsdk_activity_after_meeting_picture) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        super.initView()
        setupWindow()
    }

    private fun setupWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        window.setGravity(Gravity.BOTTOM)

        window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the width and height changes; editing the returned
        // object alone does not update the window.
        window.attributes = window.attributes

        // Touches outside the window finish the activity.
        setFinishOnTouchOutside(true)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
