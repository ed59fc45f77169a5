/*
 * Nickname screen built from its layout. Its header's left button finishes the activity, and it
 * answers true to the base default-orientation check.
 */
package com.tencent.wemeet.module.account.activity

import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

/**
 * 个人信息页面
 */
class ProfileNickNameActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_account_name

    override fun initView() {
        super.initView()
        val headerView = findViewById<HeaderView>(R.id.profileNickNameHeaderView)
        // The lambda passes the activity and the clicked view to closeActivity.
        headerView.setLeftClickListener { closeActivity(this, it) }
    }

    private fun closeActivity(activity: ProfileNickNameActivity, view: View) {
        activity.finish()
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
