/*
 * When the waiting-user list property changes, logs the new list and tells the adapter its whole
 * data set changed. The old list is not compared, so every change redraws every row.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WaitingRoomListChangeHandler internal constructor(private val adapter: WaitingRoomTabView.WaitingRoomAdapter) : StatefulViewModel.ListPropChangedHandler {
    override fun handlePropChanged(value: Variant.List, oldValue: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kWaitingUserUpdate (notifyDatasetChanged$value", null, "unknown_file", "unknown_method", 0)
        adapter.notifyDataSetChanged()
    }
}
