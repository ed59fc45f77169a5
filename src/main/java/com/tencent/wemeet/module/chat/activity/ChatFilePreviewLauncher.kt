package com.tencent.wemeet.module.chat.activity

import android.app.Activity

/**
 * 打开聊天文件预览页。
 */
object ChatFilePreviewLauncher {
    /**
     * @param filePath 待预览文件的路径
     */
    fun openFilePreview(activity: Activity, filePath: String) {
        // Every file goes through the image preview entry, whatever its type.
        ChatFilePreviewActivity.launchImagePreview(activity, filePath)
    }
}
