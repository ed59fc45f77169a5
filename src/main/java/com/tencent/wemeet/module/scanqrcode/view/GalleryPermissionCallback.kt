/*
 * Sends the gallery permission outcome to the scan view the same way the camera callback does. On
 * a grant it also opens the image picker.
 */
package com.tencent.wemeet.module.scanqrcode.view

import com.tencent.wemeet.sdk.base.BaseActivity

class GalleryPermissionCallback(private val view: ScanMVVMView) : BaseActivity.PermissionCallback {
    private var isFirstAttempt = false
    // Granted before asking, or by the user.
    override fun onPermissionSkipped(permission: String) = onGranted(permission)

    private fun onGranted(permission: String) {
        view.reportMediaAccessible(
            ScanMVVMView.PermissionType.Gallery, isFirstAttempt, isGranted = true
        )
        // If the view host is null, no picker opens. Otherwise the picked result goes straight to
        // decodeFile for scanning.
        view.mViewHost?.pickImage {
            view.decodeFile(it)
        }
    }

    override fun onDialogShown() {
        isFirstAttempt = true
    }

    override fun onPermissionResult(permission: String, shouldShowRequestPermissionRationale: Boolean) {
        view.reportMediaAccessible(
            ScanMVVMView.PermissionType.Gallery, isFirstAttempt, isGranted = false
        )
    }
}
