package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

/**
 * 应用 关于
 */
class AppAboutActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.tmsdk_activity_abouts

    override fun initView() {
        super.initView()
        val headerView = findViewById<HeaderView>(R.id.aboutHeaderView)
        // The header applies its own default behaviour, with this activity passed as its host.
        headerView.setDefaultAction(this)
    }

    /**
     * Shows the sharing text while the core packs the logs; the about view's shareLogs ends it.
     */
    fun shareLog(text: String) {
        showLoading(text)
    }

    override fun shouldSetDefaultOrientation(): Boolean = true
}
