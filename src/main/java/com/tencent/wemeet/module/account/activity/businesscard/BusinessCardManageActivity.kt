package com.tencent.wemeet.module.account.activity.businesscard

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Host of the business-card management page (wemeet://page/profile/business_card_manage); the
 * page itself is BusinessCardManageView.
 */
class BusinessCardManageActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_business_card_manage
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
