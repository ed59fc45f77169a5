/*
 * Creates row holders for a ContactsInfoView's detail list. Every view type gets that view's inner
 * ItemViewHolder inflated from the info item layout, bound to DetailItem.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

internal class ContactsInfoAdapter(private val infoView: ContactsInfoView) : LayoutBindableAdapter<ContactsInfoView.DetailItem>() {

    override fun createHolder(
        inflater: LayoutBindableAdapter.ViewCreateParams,
        type: Int
    ): BindableViewHolder<ContactsInfoView.DetailItem> {
        return infoView.ItemViewHolder(inflater.inflate2(R.layout.tmsdk_wm_company_contacts_info_item))
    }
}
