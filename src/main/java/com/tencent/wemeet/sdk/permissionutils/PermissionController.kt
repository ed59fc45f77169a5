package com.tencent.wemeet.sdk.permissionutils

/**
 * What PermissionProcessor needs of the screen it asks from (BaseActivity): checks, the system
 * request and the rationale and settings-guide dialogs.
 */
interface PermissionController {
    fun hasPermission(permission: String): Boolean

    fun shouldShowPermissionRationale(permission: String): Boolean

    /** Asks the system; the answer comes back through PermissionProcessor.onRequestPermissionsResult. */
    fun requestSystemPermissions(permission: String, permissions: Array<String>)

    /** Shows the rationale; [userPermitPermission] runs when the user goes on. */
    fun showPermissionRationaleDialog(permissionHandler: PermissionHandler, userPermitPermission: () -> Unit)

    fun showCustomRationaleDialog(
        permissionHandler: PermissionHandler,
        customRationaleDialogType: ICustomPermissionHandler.Companion.RationaleDialogType,
        userPermitPermission: () -> Unit
    )

    /** Points the user to the system settings after a denial that can't be asked again. */
    fun showPermissionSettingsGuideDialog(permissionHandler: PermissionHandler)
}
