/*
 * Receives the result of the picker step whose cancel log is tagged startPhoto and passes the
 * chosen media to the same handleSelectedMedia call the camera listener uses.
 */
package com.tencent.wemeet.sdk.avatarpreview

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class PhotoResultListener(private val activity: AvatarPreviewActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: List<LocalMedia>) {
        AvatarPreviewActivity.handleSelectedMedia(activity, result)
    }

    /**
     * Nothing beyond a log line happens on cancel.
     */
    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startPhoto onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
