package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.permissionutils.PermissionCallback

/**
 * A request of [BaseActivity.requestPermissionWithDialog]: the dialogs show the texts given there,
 * and what becomes of the request is told to [callback].
 */
class PermissionRationaleRequest(
    private val permission: String,
    private val title: String,
    private val activity: BaseActivity,
    private val positiveBtn: String,
    private val negativeBtn: String,
    private val settingTips: String,
    private val rationale: String,
    private val callback: BaseActivity.PermissionCallback,
    private val requestDirect: Boolean
) : PermissionCallback {
    override fun permissionName(): String = permission

    override fun allowedUserRepeat(): Boolean = false

    // Unless asked to go straight to the system, the rationale comes first.
    override fun forceShowRationale(): Boolean = !requestDirect

    override fun getPermissionDialogText(index: Int): String? = when (index) {
        0 -> title
        1 -> positiveBtn
        2 -> negativeBtn
        3 -> settingTips
        4 -> rationale
        else -> null
    }

    // A turned-down rationale ends through onDenied (the processor's skip path).
    override fun setShowRationale(show: Boolean) {
    }

    // After the settings guide, tells whether the permission is held now.
    override fun onPermissionResult(result: Int) {
        callback.onPermissionChecked(activity.hasPermission(permission))
    }

    // The callbacks take a held or granted permission as skipped, and a result as a denial that
    // tells whether the system may still ask again.
    override fun onGranted(permission: String) {
        callback.onPermissionSkipped(permission)
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        callback.onPermissionResult(permission, shouldGuide)
    }

    override fun onDialogShown() {
        callback.onDialogShown()
    }
}
