/*
 * Shows the network proxy settings screen, using the constructor's layout id, which defaults to
 * the proxy layout.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class NetworkProxyActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_settings_activity_setting_network_proxy): BaseActivity() {

    override fun getLayoutId() = layoutId
}
