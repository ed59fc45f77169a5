/*
 * Shows the account info layout and, after the base initView runs, makes the header's left button
 * close the screen by finishing the activity.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class AccountInfoActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.tmsdk_activity_account_info

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.accountInfoHeaderView).apply {
            setLeftClickListener {
                finish()
            }
        }
    }

}
