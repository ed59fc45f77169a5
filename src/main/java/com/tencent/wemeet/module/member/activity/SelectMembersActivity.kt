/*
 * Hosts the member search-and-select screen for open app sharing, using the layout from a
 * constructor default.
 */
package com.tencent.wemeet.module.member.activity

import android.os.Bundle
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.openappshare.SearchMembersContainerView
import com.tencent.wemeet.sdk.base.BaseActivity

class SelectMembersActivity(private val layoutRes: Int = R.layout.tmsdk_open_app_share_select_members_activity) : BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
    private var searchMembersContainer: SearchMembersContainerView? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // findViewById returns null if the layout has no view with this id, and the nullable field
        // allows for that.
        searchMembersContainer = findViewById(R.id.searchMembersContainer)
    }
}
