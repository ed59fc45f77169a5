package com.tencent.wemeet.sdk.permissionutils

/**
 * One permission request as PermissionProcessor queues it and the controller's dialogs show it:
 * the permission (or group) name, the dialogs' texts and what becomes of the request.
 */
interface PermissionCallback {
    fun permissionName(): String

    /** True lets the same permission be queued again while a request for it is pending. */
    fun allowedUserRepeat(): Boolean

    /** True shows the rationale before the system dialog even when the system wouldn't. */
    fun forceShowRationale(): Boolean

    /** Dialog texts by index: 0 title, 1 positive, 2 negative, 3 settings guide, 4 rationale. */
    fun getPermissionDialogText(index: Int): String?

    /** Whether the user accepted the rationale dialog. */
    fun setShowRationale(show: Boolean)

    /** The settings guide's outcome: 0 went to settings, 1 cancelled. */
    fun onPermissionResult(result: Int)

    fun onGranted(permission: String)

    fun onDenied(permission: String, shouldGuide: Boolean)

    /** Told when the rationale dialog for this request is shown. */
    fun onDialogShown() {}

    /** The rationale was turned down: the request ends as denied, without the system dialog. */
    fun cancel() {
        setShowRationale(false)
        onDenied(permissionName(), false)
    }
}

/** The name BaseActivity and its dialogs give a request. */
typealias PermissionHandler = PermissionCallback
