package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A waiting user's row among the search results reports to the search result view: admitting and
 * removing go the ways whose actions the member list sends for them (see WaitingRoomItemCallback
 * and SubSearchListener), a tap opens the user.
 */
class WaitingRoomListener(private val listView: InMeetingUserSearchResultListView) : WaitingRoomItemHolder.WaitingRoomItemListener {
    override fun onAllow(info: Variant.Map) {
        listView.callBack?.onItemRemoved(info)
    }

    override fun onRemove(info: Variant.Map) {
        listView.callBack?.onItemSelected(info)
    }

    override fun onItemClick(info: Variant.Map) {
        listView.callBack?.onItemOpened(info)
    }
}
