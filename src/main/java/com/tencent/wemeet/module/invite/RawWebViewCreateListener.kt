package com.tencent.wemeet.module.invite

import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Opens invite's sheets on a bottom-sheet host. The meeting-room invite view is not in the tree,
 * so asking for it is only logged.
 */
object RawWebViewCreateListener {
    fun showInviteMraView(host: BottomSheetHost) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show invite mra view on $host", null, "unknown_file", "unknown_method", 0)
    }
}
