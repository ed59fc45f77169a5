/*
 * Activity whose only behaviour is giving BaseActivity the tmsdk_inmeeting_invite_wework_activity
 * layout.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseActivity

class InmeetingWeworkInviteActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_inmeeting_invite_wework_activity
    }
}
