package com.tencent.wemeet.sdk.permissionutils

/**
 * A request whose rationale is a screen's own dialog (BaseActivity.requestCustomPermission),
 * told when the permission is asked for and when it is denied.
 */
interface ICustomPermissionHandler : PermissionCallback {

    /** Enabled unless a handler that can be switched off says otherwise. */
    fun isEnabled(): Boolean = true

    fun setEnabled(enabled: Boolean) {
    }

    fun onPermissionRequested(permission: String, showRationale: Boolean)

    fun onPermissionDenied(permission: String)

    /** True shows [customRationale]'s dialog through the controller instead of the default one. */
    fun hasCustomRationale(): Boolean

    fun customRationale(): Companion.RationaleDialogType

    companion object {
        enum class RationaleDialogType {
            BLUETOOTH_PERMISSION_GUIDE_TYPE_JOIN_MEETING,
            BLUETOOTH_PERMISSION_GUIDE_TYPE_CLICK,
        }
    }
}
