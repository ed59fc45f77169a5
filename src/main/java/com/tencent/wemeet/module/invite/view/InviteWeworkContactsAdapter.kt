/*
 * Adapter for a bindable list of map items: each row, whatever its view type, is inflated from the
 * same list-item layout and wrapped in the invite view's inner ContactViewHolder, so holders are
 * tied to that view instance.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class InviteWeworkContactsAdapter internal constructor(
    private val inviteView: InmeetingInviteWeworkView
) : LayoutBindableAdapter<Variant.Map>() {

    override fun createHolder(
        inflater: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Variant.Map> {
        return inviteView.ContactViewHolder(inflater.inflate(R.layout.tmsdk_inmeeting_invite_wework_contacts_list_item))
    }

}
