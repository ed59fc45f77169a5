/*
 * Copies the file at path into Download/WeMeet (plus childPath) through
 * DownloadFileSaver.saveShareFile and reports the result in a toast. An empty returned path counts
 * as failure.
 */
package com.tencent.wemeet.components.webcore.internal

import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

internal fun saveFileToSdcardDownloadWeMeet(
    activity: BaseActivity,
    path: String,
    childPath: String,
    callback: (() -> Unit)?
) {
    val fileToSave = File(path)
    val sdFilePath = DownloadFileSaver.saveShareFile(
        activity,
        fileToSave,
        childPath
    )
    if (sdFilePath.isNotEmpty()) {
        // Shows the shorter alias in the toast, e.g. "/storage/emulated/0/Download/WeMeet/a.pdf"
        // becomes "/sdcard/Download/WeMeet/a.pdf".
        val tmpPath = sdFilePath.replace("/storage/emulated/0", "/sdcard")
        val tips = activity.resources.getString(
            R.string.tmsdk_wm_webcore_save_file_success_toast,
            tmpPath
        )
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "save file helper save file to sdcard download wemeet dir ,message:$tips",
                null, "unknown_file", "unknown_method", 0)
        }
        activity.showToast(tips, 1)
    } else {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "save file helper save file to sdcard download wemeet dir failed",
                null, "unknown_file", "unknown_method", 0)
        }
        val tips = activity.resources.getString(
            R.string.tmsdk_wm_webcore_save_file_failed_toast
        )
        activity.showToast(tips, 1)
        // The callback runs only after a failed save, never after a successful one.
        callback?.invoke()
    }
}
