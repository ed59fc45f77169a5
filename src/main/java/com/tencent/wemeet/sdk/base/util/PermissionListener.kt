package com.tencent.wemeet.sdk.base.util

/**
 * Told by PermissionReporter when a screen asks the system for permissions and when the answer
 * comes back.
 */
interface PermissionListener {
    /** Called with what a screen asks the system for, before the system dialog shows. */
    fun onPermissionDenied(permission: String, permissions: Array<out String>)

    fun onRequestPermissionResult(permissions: Array<out String>, grantResults: IntArray)
}
