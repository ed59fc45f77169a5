package com.tencent.wemeet.components.webcore.internal

import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

/**
 * Only onPermissionSkipped saves the file. A permission result, granted or not, is only logged and
 * nothing is saved.
 */
internal class SaveFilePermissionCallback(
    private val activity: BaseActivity,
    private val filePath: String,
    private val fileName: String,
    private val callback: (() -> Unit)?
) : BaseActivity.PermissionCallback {
    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save file permission onDenied", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionSkipped(permission: String) {
        // The save runs in a MainImmediateScope coroutine, and the callback is handed on to
        // saveFileOnGranted.
        MainImmediateScope().launch {
            saveFileToSdcardDownloadWeMeet(activity, filePath, fileName, callback)
        }
    }
}
