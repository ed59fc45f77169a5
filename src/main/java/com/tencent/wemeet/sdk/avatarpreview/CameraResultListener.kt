/*
 * Receives the result of the camera step started from the avatar preview screen and hands any
 * captured media, with the held activity, to AvatarPreviewActivity.handleSelectedMedia.
 */
package com.tencent.wemeet.sdk.avatarpreview

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CameraResultListener(private val activity: AvatarPreviewActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: List<LocalMedia>) {
        AvatarPreviewActivity.handleSelectedMedia(activity, result)
    }

    /**
     * Cancelling only writes a log line, so the activity gets no callback and stays as it was.
     */
    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startCamera onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
