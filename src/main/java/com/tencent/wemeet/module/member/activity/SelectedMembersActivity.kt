package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Shows its layout with BaseActivity's default behaviour.
 */
class SelectedMembersActivity(override val layoutId: Int = R.layout.tmsdk_open_app_share_selected_members_activity) : BaseActivity() {
}
