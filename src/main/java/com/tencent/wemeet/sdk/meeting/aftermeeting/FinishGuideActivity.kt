/*
 * Shows the finish-guide layout and adds nothing else to BaseActivity. The layout id has a default
 * but can be replaced through the constructor.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import androidx.annotation.LayoutRes
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class FinishGuideActivity(@LayoutRes private val layoutResId: Int = R.layout.tmsdk_activity_finishguide) :
    BaseActivity() {

    override fun getLayoutId() = layoutResId
}
