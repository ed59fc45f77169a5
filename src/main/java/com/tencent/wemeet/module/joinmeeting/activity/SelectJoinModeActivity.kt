/*
 * Activity that only supplies its layout to BaseActivity, which provides the rest.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SelectJoinModeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_select_join_mode_view
    }
}
