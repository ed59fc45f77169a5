/*
 * Authentication screen built from its layout. Its header's left button finishes the activity.
 */
package com.tencent.wemeet.module.account.activity

import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ProfileAuthenticationActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_profile_authentication

    override fun initView() {
        super.initView()
        val headerView = findViewById<HeaderView>(R.id.profileAuthHeaderView)
        // Inside the lambda, this is the activity and it is the clicked view; both are passed to
        // closeActivity.
        headerView.setLeftClickListener { closeActivity(this, it) }
    }

    private fun closeActivity(activity: ProfileAuthenticationActivity, view: View) {
        activity.finish()
    }
}
