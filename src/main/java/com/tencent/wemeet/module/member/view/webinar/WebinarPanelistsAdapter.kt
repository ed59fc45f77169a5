/*
 * Builds panelist list rows from a Variant list. Each item's info-type field becomes its view
 * type. createHolder maps that type to a layout and to a holder class nested in the recycler view.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

internal class WebinarPanelistsAdapter(
    private val recyclerView: WebinarPanelistsRecyclerView,
    data: Variant.List
) : LayoutBindableAdapter<Variant>(data) {

    override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, viewType: Int): BindableViewHolder<Variant> {
        // Type 0 gives the self row, 1 a clickable panelist, 2 the header and 3 the footer. Any
        // other value falls back to a clickable panelist row.
        if (viewType == 0)
            return recyclerView.UserHolder(inflater.inflate2(R.layout.tmsdk_webinar_self_attendee_item))
        if (viewType == 1)
            return recyclerView.ClickableUserHolder(inflater.inflate2(R.layout.tmsdk_webinar_panelist_item))
        if (viewType == 2)
            return recyclerView.HeaderHolder(inflater.inflate2(R.layout.tmsdk_webinar_pane_attented_header_item))
        if (viewType == 3)
            return recyclerView.FooterHolder(inflater.inflate2(R.layout.tmsdk_webinar_pane_attended_footer_item))
        return recyclerView.ClickableUserHolder(inflater.inflate2(R.layout.tmsdk_webinar_panelist_item))
    }

    override fun getItemViewType(position: Int): Int {
        @Suppress("UNCHECKED_CAST")
        val itemData = data[position] as Variant
        // Every item must be a map that carries this integer field.
        return itemData.asMap().getInteger("WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoType").toInt()
    }
}
