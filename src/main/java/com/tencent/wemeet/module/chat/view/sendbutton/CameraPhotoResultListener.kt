/*
 * Receives the camera picker's outcome for a SendCameraPhotoButton. Captured media goes to that
 * button's companion dispatch, and a cancel is only logged.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Camera拍照结果回调监听
 */
class CameraPhotoResultListener(
    /*
     * 发起拍照的SendCameraPhotoButton。
     */
    private val sendCameraPhotoButton: SendCameraPhotoButton
) : OnResultCallbackListener<LocalMedia> {
    /**
     * 选择图片
     */
    override fun onResult(result: List<LocalMedia>) {
        // The whole result list is passed on as received, along with the button that launched the
        // camera.
        SendCameraPhotoButton.dispatchSelectedMedia(sendCameraPhotoButton, result)
    }

    /**
     * 取消选择
     */
    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startCamera onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
