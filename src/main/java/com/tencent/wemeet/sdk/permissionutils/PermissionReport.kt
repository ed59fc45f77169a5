package com.tencent.wemeet.sdk.permissionutils

import com.tencent.wemeet.sdk.appcommon.Statistics

/**
 * Reports how a permission request ended: granted "true" or "false"; a sticky report is kept
 * until app common can send it.
 */
object PermissionReport {
    fun report(permission: String, granted: String, sticky: Boolean = false) {
        Statistics.stat("request_permission_result", mapOf("permission" to permission, "granted" to granted), sticky)
    }

    fun reportPermission(permission: String, granted: String) = report(permission, granted)
}
