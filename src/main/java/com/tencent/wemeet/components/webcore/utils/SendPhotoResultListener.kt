/*
 * Bridges the image picker's result callback to ChooseImageHelper: picked media go straight to
 * handleGalleryResult, and a cancel only writes a log line.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SendPhotoResultListener(private val owner: ChooseImageHelper) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        owner.handleGalleryResult(result)
    }

    /**
     * Cancelling never reaches the owner; nothing is passed back beyond the log entry.
     */
    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startSendPhoto onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
