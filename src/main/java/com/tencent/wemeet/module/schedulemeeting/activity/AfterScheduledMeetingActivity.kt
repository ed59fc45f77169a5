/*
 * An activity that only chooses its layout: by default the after-scheduled-meeting layout, though
 * the constructor can pass in a different one.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterScheduledMeetingActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_after_scheduled_meeting) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

}
