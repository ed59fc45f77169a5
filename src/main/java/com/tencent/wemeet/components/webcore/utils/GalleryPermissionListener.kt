/*
 * Holds the action to run once storage or media-image access is settled, for
 * ChooseImageHelper.requestStoragePermission. A skipped permission step runs onGranted, which
 * opens the gallery or the camera depending on the caller. A permission result reports the
 * helper's permissionDeniedCode through its errorCallback.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class GalleryPermissionListener(
    private val onGranted: () -> Unit,
    private val helper: ChooseImageHelper,
) : BaseActivity.PermissionCallback {
    override fun onDialogShown() {
        super.onDialogShown()
    }

    override fun onPermissionChecked(result: Boolean) {
        super.onPermissionChecked(result)
    }

    override fun onPermissionSkipped(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Get permission to select image from image", null,
            "unknown_file", "unknown_method", 0)
        onGranted()
    }

    /**
     * The result flag is not read, so each call ends in errorCallback with code 1 when one is set.
     */
    override fun onPermissionResult(permission: String, result: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save current board permission onDenied", null,
            "unknown_file", "unknown_method", 0)
        helper.errorCallback?.invoke(helper.permissionDeniedCode)
    }
}
