package com.tencent.wemeet.sdk.permissionutils

/**
 * Passes a screen's system permission requests and their results to the registered listeners
 * (groups), in registration order.
 */
object PermissionReporter {
    fun onRequestPermissions(permission: String, permissions: Array<out String>) {
        groups.forEach { it.onPermissionDenied(permission, permissions) }
    }

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        groups.forEach { it.onRequestPermissionResult(permissions, grantResults) }
    }
}
