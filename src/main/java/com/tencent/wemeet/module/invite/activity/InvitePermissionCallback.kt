/*
 * Adapts BaseActivity.PermissionCallback to two lambdas: results from onPermissionResult go to
 * onDenied, and skipped permissions go to onGranted.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class InvitePermissionCallback(
    private val onDenied: ((String, Boolean) -> Unit)?,
    private val onGranted: (String) -> Unit
) : BaseActivity.PermissionCallback {
    override fun onPermissionResult(permission: String, ifAskAgain: Boolean) {
        super.onPermissionResult(permission, ifAskAgain)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "denied permission: $permission, ifAskAgain: $ifAskAgain", null, "unknown_file", "unknown_method", 0)
        // onDenied is optional; when it is null, the result is only logged after the base
        // handling.
        onDenied?.invoke(permission, ifAskAgain)
    }

    override fun onPermissionSkipped(permission: String) {
        super.onPermissionSkipped(permission)
        // A skipped permission is reported through onGranted with the same permission string.
        onGranted.invoke(permission)
    }
}
