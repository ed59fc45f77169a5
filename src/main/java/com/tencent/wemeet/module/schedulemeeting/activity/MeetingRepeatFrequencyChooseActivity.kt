/*
 * An activity that only chooses its layout, by default the repeat-frequency setting screen, and
 * that the constructor can replace.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class MeetingRepeatFrequencyChooseActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_meeting_repeat_frequency_setting) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

}
