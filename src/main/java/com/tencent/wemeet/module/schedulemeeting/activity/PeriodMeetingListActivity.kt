/*
 * An activity showing the period meeting list layout by default, which the constructor can
 * replace. Its one other behaviour is setting the status bar to white after the base creation
 * step.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class PeriodMeetingListActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_period_meeting_list) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.WHITE
    }
}
