/*
 * Activity whose only override returns its layout resource, the info-setting layout unless the
 * constructor is given another one.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class PersonalMeetingInfoSettingActivity(
    @LayoutRes private val layoutId: Int = R.layout.tmsdk_personal_meeting_info_setting_layout
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
