package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/**
 * A member row of the hands-up list; its data is the row's section type and index. A tap opens
 * the member's menu, when the list has one.
 */
class HandupUserInfoViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
    private var memberMenuDialogView: InMeetingHandupMemberMenuDialogView? = null

    fun setMemberMenuDialogView(view: InMeetingHandupMemberMenuDialogView?) {
        memberMenuDialogView = view
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        (itemView as InMeetingHandupUserInfoItemView).setUserItem(data)
    }

    override fun onItemClick(position: Int, data: Variant.Map) {
        val menu = memberMenuDialogView ?: return
        menu.userInfo = (itemView as InMeetingHandupUserInfoItemView).userInfo
        menu.setUserItem(data)
        menu.show()
    }
}
