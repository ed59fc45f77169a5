/*
 * Supplies invite rows for a BottomInviteListView. The row count comes from that view's
 * getInviteCount, and every row, whatever its view type, is a BottomInviteHolder inflated from the
 * bottom invite item layout.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class BottomInviteAdapter(private val listView: BottomInviteListView) : LayoutBindableAdapter<Unit>() {

    // 条目不依赖列表数据
    override fun getItem(position: Int) {}

    override fun createHolder(
        viewCreator: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Unit> {
        return listView.BottomInviteHolder(
            viewCreator.inflate2(
                R.layout.tmsdk_wm_company_contacts_bottom_invite_item
            )
        )
    }

    override fun getItemCount(): Int {
        return listView.getInviteCount()
    }
}
