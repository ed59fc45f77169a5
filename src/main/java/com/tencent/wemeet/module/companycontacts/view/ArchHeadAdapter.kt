/*
 * Builds head-row holders for an ArchListView: every view type gets an ArchHeadHolder, an inner
 * class of that list view, inflated from the arch head item layout.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class ArchHeadAdapter(private val listView: ArchListView) : LayoutBindableAdapter<Int>() {
    override fun createHolder(
        viewCreator: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Int> {
        return listView.ArchHeadHolder(viewCreator.inflate2(R.layout.tmsdk_wm_company_contacts_arch_head_item))
    }
}
