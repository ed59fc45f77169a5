/*
 * Shows the settings alert screen. It only supplies BaseActivity with the layout resource given by
 * the constructor's default.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SettingAlertActivity(
    private val layoutId: Int = R.layout.tmsdk_settings_activity_alert
) : BaseActivity() {

    override fun getLayoutId(): Int {
        return this.layoutId
    }
}
