package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

/**
 * 个人信息页面
 */
class ProfileEmailActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_account_email

    /**
     * Only binds the header's default action to this activity, after the base view setup.
     */
    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.profileEmailHeaderView).setDefaultAction(this)
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
