/*
 * Receives the gallery picker's outcome for a SendImageView and feeds the chosen images into the
 * compression queue the view created for this pick. A cancel is only logged and leaves that queue
 * untouched.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.ArrayDeque

/**
 * 相册选图结果回调监听
 */
class GalleryResultListener(
    /*
     * 待压缩图片的队列。
     */
    private val pendingItems: ArrayDeque<LocalMedia>,
    /*
     * 发送图片的SendImageView。
     */
    private val sendImageView: SendImageView
) : OnResultCallbackListener<LocalMedia> {
    /**
     * 选择图片
     */
    override fun onResult(result: List<LocalMedia>) {
        // pendingItems is the same deque the compress listener polls, so appended images join that
        // chain.
        SendImageView.onPhotosSelected(sendImageView, pendingItems, result)
    }

    /**
     * 取消选择
     */
    override fun onCancel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startSendPhoto onCancel", null, "unknown_file", "unknown_method", 0)
    }
}
