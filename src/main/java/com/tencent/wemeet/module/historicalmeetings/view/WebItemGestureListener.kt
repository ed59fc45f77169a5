package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * An action picked in the more-options sheet. The tree gives no action id to hand it to the view
 * model with, so it is only logged.
 */
internal class WebItemGestureListener(
    private val historyView: HistoryMeetingView
) : MoreActionItemViewHolder.ItemSelectListener {
    override fun onItemSelected(item: Variant) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "hmKP: more action $item (no action id) $historyView", null,
            "unknown_file", "unknown_method", 0)
    }
}
