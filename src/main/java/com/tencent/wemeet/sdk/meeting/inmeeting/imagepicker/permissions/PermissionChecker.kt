package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Permission requests of the picker; a host may set [callback] to show its own notice while a
 * request is open.
 */
object PermissionChecker {

    interface PermissionCheckerCallback {
        fun onPermissionCheckerRequest(activity: Activity?, permissions: Array<String>?)

        fun onPermissionCheckerRequestResult(activity: Activity?, permissions: Array<String>?, grantedResult: IntArray?)
    }

    @JvmStatic
    var callback: PermissionCheckerCallback? = null

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        callback?.onPermissionCheckerRequest(activity, permissions)
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * Passes a request's outcome to [callback]; true when every permission was granted.
     */
    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity?, permissions: Array<String>, grantResults: IntArray): Boolean {
        callback?.onPermissionCheckerRequestResult(activity, permissions, grantResults)
        return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }
}
