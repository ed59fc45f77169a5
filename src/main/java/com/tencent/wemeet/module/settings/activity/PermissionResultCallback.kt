/*
 * Adapts a Boolean lambda to the permission callback interface: the lambda gets true when a
 * permission is skipped and false from onPermissionResult.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.sdk.base.BaseActivity

class PermissionResultCallback(private val callback: (Boolean) -> Unit) : BaseActivity.PermissionCallback {
    override fun onPermissionResult(permission: String, granted: Boolean) {
        callback.invoke(false)
    }

    override fun onDialogShown() {
    }

    override fun onPermissionSkipped(permission: String) {
        callback(true)
    }
}
