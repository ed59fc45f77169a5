package com.tencent.wemeet.sdk.avatarpreview

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Gallery picks share handleSelectedMedia with camera shots; cancelling only writes a log line,
 * with no result.
 */
class PhotoResultListener(private val activity: AvatarPreviewActivity) : OnResultCallbackListener {

    override fun onResult(result: MutableList<*>) {
        AvatarPreviewActivity.handleSelectedMedia(activity, result)
    }

    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startPhoto onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
