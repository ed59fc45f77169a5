/*
 * Activity whose only override returns its layout resource, the password layout unless another one
 * is given. JvmOverloads also emits a no-argument constructor.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class PersonalMeetingPasswordSettingActivity @JvmOverloads constructor(
    @LayoutRes private val layoutId: Int = R.layout.tmsdk_personal_meeting_password_layout
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
