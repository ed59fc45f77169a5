/*
 * An activity that only chooses its layout, by default the finish-repeat screen, and that the
 * constructor can override.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class MeetingFinishRepeatActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_meeting_finish_repeat) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

}
