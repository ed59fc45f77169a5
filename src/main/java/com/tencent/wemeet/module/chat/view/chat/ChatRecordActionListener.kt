/*
 * Relays clicks from the chat record list to the ChatRecordView. Image clicks open a preview on
 * the view. App-message, file and download-cancel events pass their Variant map unchanged to the
 * view model's handle, each under its own integer action id.
 */
package com.tencent.wemeet.module.chat.view.chat

import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * 视图回调处理
 */
class ChatRecordActionListener(
    private val mvvmView: ChatRecordView
) : ChatRecordListView.Callback {

    override fun onImageClick(image: ImageInfo) {
        mvvmView.openImagePreview(image)
    }

    override fun onAppMessageClick(data: Variant.Map) {
        mvvmView.getViewModel().handle(452351214, data)
    }

    override fun onFileClick(data: Variant.Map) {
        mvvmView.getViewModel().handle(838861331, data)
    }

    override fun onFileDownloadCancel(data: Variant.Map) {
        mvvmView.getViewModel()
            .handle(546768509, data)
    }
}
