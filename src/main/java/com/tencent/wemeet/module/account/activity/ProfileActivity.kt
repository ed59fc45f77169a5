/*
 * Profile screen built from its layout. Its header's default action is bound to this activity, and
 * the status bar takes the account background color once the activity is created.
 */
package com.tencent.wemeet.module.account.activity

import android.os.Bundle
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ProfileActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_account_layout_profile

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.profileHeaderView).setDefaultAction(this)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setStatusBarColor(this, R.color.tmsdk_wm_account_bg_color)
    }

    /**
     * Answers true to the base activity's default-orientation check.
     */
    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
