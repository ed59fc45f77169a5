package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Full-screen preview of a chat image. Opened with "messageId" or "imageInfo", plus "situation"
 * and "meetingId"; ChattingImagePreviewView reads them from this activity's intent.
 */
class ChattingImagePreviewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_chat_image_preview

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The album save waits for this result.
        findViewById<ChattingImagePreviewView>(R.id.chatImagePreview)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
