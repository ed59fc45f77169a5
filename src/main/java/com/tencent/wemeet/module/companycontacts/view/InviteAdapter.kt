/*
 * Supplies invite rows for an InviteView. The count comes from its getInviteCount, and every row,
 * whatever the view type, is that view's InviteHolder inflated from the invite item layout.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class InviteAdapter(private val inviteView: InviteView) : LayoutBindableAdapter<Unit>() {
    // 条目不依赖列表数据
    override fun getItem(position: Int) {}

    override fun createHolder(
        viewCreator: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Unit> {
        return inviteView.InviteHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_invite_item))
    }

    override fun getItemCount(): Int {
        return inviteView.getInviteCount()
    }
}
