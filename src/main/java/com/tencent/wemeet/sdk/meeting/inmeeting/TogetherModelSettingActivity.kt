package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The together-mode scene picker (wemeet://page/together_mode_setting): its content is the
 * scene list view, which keeps its selection across a recreation through [InMeetingComponent].
 */
class TogetherModelSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_together_model_setting

    private val component: InMeetingComponent?
        get() = findViewById<android.view.View>(R.id.togetherModeSettingView) as? InMeetingComponent

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        component?.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        component?.onRestoreInstanceState(savedInstanceState)
    }
}
