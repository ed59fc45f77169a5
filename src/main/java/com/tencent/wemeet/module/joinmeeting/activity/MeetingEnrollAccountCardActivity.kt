/*
 * Activity that only supplies its layout; everything else comes from BaseActivity and the views in
 * that layout.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class MeetingEnrollAccountCardActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_meeting_enroll_account_card
    }
}
