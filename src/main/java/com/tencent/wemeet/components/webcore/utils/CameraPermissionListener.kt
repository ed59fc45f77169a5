/*
 * Handles the camera permission request started from the action sheet's camera button, working
 * through the shared ChooseImageHelper. When the permission step reports as skipped, it opens the
 * camera. If the helper's compressPath lies outside the app's files directory, it first asks for
 * storage access. A permission result instead reports the helper's permissionDeniedCode through
 * its error callback.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CameraPermissionListener(
    private val helper: ChooseImageHelper,
) : BaseActivity.PermissionCallback {
    override fun onDialogShown() {
        super.onDialogShown()
    }

    override fun onPermissionChecked(result: Boolean) {
        super.onPermissionChecked(result)
    }

    override fun onPermissionSkipped(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Get permission to select image from camera", null,
            "unknown_file", "unknown_method", 0)
        // 压缩目录不在应用私有目录时，需要先申请存储权限
        if (helper.compressPath?.startsWith(helper.context.filesDir.path) == true) {
            helper.startCamera()
        } else {
            helper.requestStoragePermission { helper.startCamera() }
        }
    }

    /**
     * The result flag is not read, so each call sends code 1 to errorCallback when one is set.
     */
    override fun onPermissionResult(permission: String, result: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save current board permission onDenied", null,
            "unknown_file", "unknown_method", 0)
        helper.errorCallback?.invoke(helper.permissionDeniedCode)
    }
}
