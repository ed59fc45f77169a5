/*
 * Forwards the channel chosen in the cloud record share sheet to the view model held by
 * CloudRecordActionSheetView.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.record.share.CloudRecordShareActionSheet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CloudRecordShareListener(private val view: CloudRecordActionSheetView) : CloudRecordShareActionSheet.OnShareChannelClickListener {

    /**
     * Logs the channel and the view model, then sends the channel under the key "channel" as the
     * event's map payload.
     */
    override fun onChannelSelected(channel: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "channel: $channel viewmodel:${view.viewModel}", null, "unknown_file", "unknown_method", 0)
        view.viewModel.handle(
            266220504,
            Variant.CREATOR.ofMap("channel" to channel)
        )
    }

}
