package com.tencent.wemeet.sdk.avatarpreview

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Camera shots and gallery picks share handleSelectedMedia; only the cancel log text tells the two
 * apart.
 */
class CameraResultListener(private val activity: AvatarPreviewActivity) : OnResultCallbackListener {

    override fun onResult(result: MutableList<*>) {
        AvatarPreviewActivity.handleSelectedMedia(activity, result)
    }

    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startCamera onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
