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
        // A file that is not shown in the app goes to the app the user picks.
        ChatFilePreviewActivity.openFileWithChooser(activity, filePath)
    }
}
