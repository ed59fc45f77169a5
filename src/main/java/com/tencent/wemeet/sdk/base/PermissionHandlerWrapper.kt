/*
 * Wraps an ICustomPermissionHandler for a BaseActivity. Undeclared calls go straight to the
 * delegate, but isEnabled and setEnabled use the interface defaults, and dialog texts fall back to
 * the activity's string resources. Request and deny events first show the activity's permission
 * notice, then forward to the delegate.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler

class PermissionHandlerWrapper(
    private val delegate: ICustomPermissionHandler, private val activity: BaseActivity
) : ICustomPermissionHandler by delegate {
    // These two use the interface's own default implementation, not the delegate's.
    override fun isEnabled(): Boolean = super<ICustomPermissionHandler>.isEnabled()

    override fun setEnabled(enabled: Boolean) {
        super<ICustomPermissionHandler>.setEnabled(enabled)
    }

    /**
     * Delegate text wins; when it is null, index 0, 1 and 2 map to the title, go-to-settings and
     * cancel strings, and any other index stays null.
     */
    override fun getPermissionDialogText(index: Int) = delegate.getPermissionDialogText(index) ?: when (index) {
        0 -> activity.getString(R.string.tmsdk_permission_dialog_title)
        1 -> activity.getString(R.string.tmsdk_permission_go_to_setting)
        2 -> activity.getString(R.string.tmsdk_permission_go_to_setting_cancel)
        else -> null
    }

    override fun onPermissionRequested(permission: String, showRationale: Boolean) {
        BaseActivity.showPermissionNotifyFor(activity, permission)
        delegate.onPermissionRequested(permission, showRationale)
    }

    override fun onPermissionDenied(permission: String) {
        BaseActivity.showPermissionNotifyFor(activity, permission)
        delegate.onPermissionDenied(permission)
    }
}
