/*
 * Shows the quick meeting settings screen as a DialogableActivity. It inflates the layout passed
 * to the constructor, which defaults to the settings layout, and turns the status bar white after
 * the base onCreated has run.
 */
package com.tencent.wemeet.module.quickmeeting.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.sdk.windowmanager.DialogableActivity

/// Module quick_meeting

class QuickMeetingSettingActivity(private val layoutId: Int = R.layout.tmsdk_wm_quick_meeting_activity_quick_meeting_setting) : DialogableActivity() {

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        this.window.statusBarColor = Color.WHITE
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

}
