/*
 * WeChat verification result screen built from its layout, with the header's default action bound
 * to this activity.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ProfileVerifyWeChatResultActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_profile_verify_wechat_result

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.headerView).setDefaultAction(this)
    }
}
