/*
 * Sends the camera permission outcome to the scan view. A skipped request is reported as granted
 * and a result callback as denied, and the report says whether a dialog was shown first.
 */
package com.tencent.wemeet.module.scanqrcode.view

import com.tencent.wemeet.sdk.base.BaseActivity

class CameraPermissionCallback(private val view: ScanMVVMView) : BaseActivity.PermissionCallback {
    /**
     * This is set to true only by onDialogShown. A report made before any dialog therefore carries
     * false, which reportMediaAccessible turns into SecondPop.
     */
    private var isFirstAttempt = false
    // Granted before asking, or by the user.
    override fun onPermissionSkipped(permission: String) = onGranted(permission)

    private fun onGranted(permission: String) {
        view.reportMediaAccessible(
            ScanMVVMView.PermissionType.Camera, isFirstAttempt, isGranted = true
        )
    }

    override fun onDialogShown() {
        isFirstAttempt = true
    }

    override fun onPermissionResult(permission: String, shouldShowRequestPermissionRationale: Boolean) {
        view.reportMediaAccessible(
            ScanMVVMView.PermissionType.Camera, isFirstAttempt, isGranted = false
        )
    }
}
