/*
 * On each change of a map property, stores a copy of the new map as the adapter's pending button
 * info and logs the stored value.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WaitingRoomActionDataHandler internal constructor(private val adapter: WaitingRoomTabView.WaitingRoomAdapter) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(value: Variant.Map, oldValue: Variant.Map) {
        // A copy is stored, not the incoming map itself, and the adapter is not notified here, so
        // rows are not redrawn by this handler.
        adapter.pendingButtonInfo = value.copy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kWaitingUserActionUiData ${adapter.pendingButtonInfo}", null, "unknown_file", "unknown_method", 0)
    }
}
