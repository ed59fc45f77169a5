/*
 * Shows the network detector screen from its layout resource and asks BaseActivity for the default
 * orientation. initView finds the header by id and gives it the default action bound to this
 * activity.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class SettingNetworkDetectorActivity(
    private val layoutId: Int = R.layout.tmsdk_settings_activity_setting_network_detector
) : BaseActivity() {

    override fun getLayoutId(): Int {
        return this.layoutId
    }
    
    override fun initView() {
        findViewById<HeaderView>(R.id.headerView).apply {
            setDefaultAction(this@SettingNetworkDetectorActivity)
        }
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
