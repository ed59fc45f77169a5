/*
 * Receives the outcome of a camera launch made without a request code. Captured media go to
 * ChooseImageHelper.handleCameraResult to be copied and reported. A cancel is only logged, so
 * neither the result callback nor the error callback fires.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CameraResultListener(private val helper: ChooseImageHelper) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        helper.handleCameraResult(result = result)
    }

    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startCamera onCancel", null,
            "unknown_file", "unknown_method", 0)
    }
}
