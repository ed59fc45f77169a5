/*
 * Shows its layout in a window that dims whatever lies behind it; all other behaviour comes from
 * BaseActivity.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.os.Bundle
import android.view.WindowManager
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class RecognitionMeetingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_recognition_meeting
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val layoutParams = window.attributes
        // The flag is written into the window's own attribute object. setDimAmount then sets the
        // dim level to 0.6 on a 0 to 1 scale, where 0 is no dim and 1 is opaque, and pushes the
        // updated attributes to the window.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.setDimAmount(0.6f)
    }
}
