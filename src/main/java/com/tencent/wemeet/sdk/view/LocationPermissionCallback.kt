package com.tencent.wemeet.sdk.view

import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The location request of [RequestBluetoothPermissionsView]: [permissionResult] learns whether
 * location may be used.
 */
class LocationPermissionCallback(private val permissionResult: (Boolean) -> Unit) : BaseActivity.PermissionCallback {
    // Held before asking, or granted.
    override fun onPermissionSkipped(permission: String) {
        permissionResult(true)
    }

    override fun onPermissionResult(permission: String, ifAskAgain: Boolean) {
        permissionResult(false)
    }

    // After the settings guide.
    override fun onPermissionChecked(granted: Boolean) {
        permissionResult(granted)
    }
}
