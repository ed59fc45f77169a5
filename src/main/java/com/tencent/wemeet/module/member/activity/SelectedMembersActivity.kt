/*
 * Shows the selected-members screen for open app sharing, using the layout from its constructor
 * default.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SelectedMembersActivity(private val layoutRes: Int = R.layout.tmsdk_open_app_share_selected_members_activity) : BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
}
