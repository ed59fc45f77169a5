package com.tencent.wemeet.sdk.util

/**
 * Told by PermissionMonitor when a watched permission is granted or taken away.
 */
interface PermissionListener {
    fun onPermissionChanged(permission: String, granted: Boolean)
}
