/*
 * Shows the business card edit screen from its own layout, makes the header's left button close
 * it, and opts into the default orientation.
 */
package com.tencent.wemeet.module.account.activity.businesscard

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class BusinessCardEditActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_business_card_edit
    }

    override fun initView() {
        super.initView()

        findViewById<HeaderView>(R.id.businessCardEditHeaderView).setLeftClickListener { finish() }
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
