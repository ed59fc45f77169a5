/*
 * Creates holders for search results. Every view type inflates the same search item layout and
 * wraps it in SearchItemHolder. That holder is nested inside SearchFragmentView, so the adapter
 * needs that view instance to build it.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.model.ContactsItemInfo
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter.ViewCreateParams

class SearchListAdapter(private val searchView: SearchFragmentView) :
    LayoutBindableAdapter<ContactsItemInfo>() {

    override fun createHolder(
        inflater: ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<ContactsItemInfo> {
        return searchView.SearchItemHolder(inflater.inflate2(R.layout.tmsdk_wm_company_contacts_search_item))
    }
}
