/*
 * WeChat unbind screen that only supplies its layout to the base activity.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ProfileUnbindWeChatActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_unbind_wechat
}
