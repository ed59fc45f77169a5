/*
 * When the permission map changes, sets the adapter's pending flag from it, redraws all rows, and
 * then logs the flag.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WaitingRoomPermissionHandler internal constructor(private val adapter: WaitingRoomTabView.WaitingRoomAdapter) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(value: Variant.Map, oldValue: Variant.Map) {
        // A missing permit key gives false without a read; for example, an empty map gives false
        // and a map with permit true gives true.
        adapter.pendingFlag = value.has("permit") && value.getBoolean("permit")
        adapter.notifyDataSetChanged()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Members_kPropUpdateWaitingRoomPermission ${adapter.pendingFlag}", null, "unknown_file", "unknown_method", 0)
    }
}
