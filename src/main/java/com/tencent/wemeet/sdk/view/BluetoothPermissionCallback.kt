/*
 * Implements the permission handler for the nearby-devices group. Fixed answers shape the request:
 * no repeated asks, the rationale always shown, and a custom click-type rationale dialog. Outcomes
 * go to the permissionResult lambda. onGranted reports true and onDenied reports false after
 * logging. onPermissionResult rechecks BLUETOOTH_SCAN and BLUETOOTH_CONNECT on the view's context
 * instead of reading the result code. The remaining callbacks only log.
 */
package com.tencent.wemeet.sdk.view

import android.Manifest
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The nearby-devices (bluetooth) request of [RequestBluetoothPermissionsView], asked from a tap:
 * its rationale is the view's own dialog, and [permissionResult] learns whether both bluetooth
 * permissions are held in the end.
 */
class BluetoothPermissionCallback(
    private val guideContent: String,
    private val rationale: String,
    private val view: RequestBluetoothPermissionsView,
    private val permissionResult: (Boolean) -> Unit
) : ICustomPermissionHandler {

    override fun permissionName(): String = "android.permission-group.NEARBY_DEVICES"

    override fun allowedUserRepeat(): Boolean = false

    override fun forceShowRationale(): Boolean = true

    /**
     * Dialog texts are chosen by index: 3 gives guideContent, 4 gives rationale, and any other
     * index gives null.
     */
    override fun getPermissionDialogText(index: Int): String? = when (index) {
        3 -> guideContent
        4 -> rationale
        else -> null
    }

    override fun setShowRationale(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] rationale accepted=$show", null, "unknown_file", "unknown_method", 0)
    }

    // After the settings guide, tells whether both permissions are held now.
    override fun onPermissionResult(result: Int) {
        // The result code is ignored; true needs both permissions held. For example, holding only
        // BLUETOOTH_SCAN reports false.
        permissionResult(
            view.context.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                view.context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
        )
    }

    override fun onGranted(permission: String) {
        permissionResult(true)
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        // The denial is logged before permissionResult runs, so the log entry comes before
        // whatever the caller does next.
        onPermissionDenied(permission)
        permissionResult(false)
    }

    override fun onPermissionRequested(permission: String, showRationale: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] requested $permission, rationale=$showRationale", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionDenied(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] denied $permission", null, "unknown_file", "unknown_method", 0)
    }

    override fun hasCustomRationale(): Boolean = true

    override fun customRationale(): ICustomPermissionHandler.Companion.RationaleDialogType =
        ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_CLICK
}
