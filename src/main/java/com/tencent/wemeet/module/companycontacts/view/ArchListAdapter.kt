/*
 * Drives the architecture list without an item list of its own. The count and the kind of each row
 * come from the owning ArchListView, and each view type maps to one of that view's inner holder
 * classes.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class ArchListAdapter(private val listView: ArchListView) : LayoutBindableAdapter<Unit>() {
    // 条目不依赖列表数据
    override fun getItem(position: Int) {}

    override fun getItemViewType(position: Int): Int {
        val contactsInfo = listView.getContactsInfoAt(position)
        // The checks run in order, so a position that matches several markers takes the first. For
        // example, if headerPos and loadMorePos are both 5, position 5 is type 0. Other rows are
        // type 2 when their section type is 0, else type 3.
        return when {
            position == contactsInfo.headerPos -> 0
            position == contactsInfo.loadMorePos -> 1
            position == contactsInfo.headerCountPos -> 4
            contactsInfo.dataSectionType == 0 -> 2
            else -> 3
        }
    }

    override fun createHolder(
        viewCreator: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Unit> {
        // Type 3 has no branch of its own, so it and any other unmatched type get a normal item
        // holder.
        return when (viewType) {
            0 -> listView.HeadItemHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_head_item))
            1 -> listView.LoadMoreHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_load_more_item))
            2 -> listView.RecentContactsHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_recent_contacts_item))
            4 -> listView.CountItemHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_count_item))
            else -> listView.NormalItemHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_normal_item))
        }
    }

    override fun getItemCount(): Int {
        return listView.getTotalItemCount()
    }
}
