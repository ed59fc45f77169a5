package com.tencent.wemeet.sdk.permissionutils

import com.tencent.wemeet.sdk.appcommon.Statistics

/**
 * Reports how a permission request ended: granted "true" or "false".
 */
object PermissionReport {
    fun report(permission: String, granted: String) {
        Statistics.stat("request_permission_result", mapOf("permission" to permission, "granted" to granted))
    }
}
