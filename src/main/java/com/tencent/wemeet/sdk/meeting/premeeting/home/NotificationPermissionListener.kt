/*
 * Handles the result of HomeActivity's notification permission request by storing the current time
 * on each result callback; HomeActivity compares that time with its interval and skips repeat
 * requests until it passes.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class NotificationPermissionListener : BaseActivity.PermissionCallback {

    /**
     * The time is written under the key that HomeActivity reads, whatever the granted value is;
     * apply saves it asynchronously.
     */
    override fun onPermissionResult(permission: String, granted: Boolean) {
        // 记录拒绝时间，用于限制再次请求的频率
        AppContextHolder.app.getAppSettings().edit()
            .putLong("wemeet_bluetooth_permission_time", System.currentTimeMillis())
            .apply()
        LoggerHolder.log(3, LogTag.DEFAULT.name, "notifications permission onDenied", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionSkipped(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "notifications permission granted", null,
            "unknown_file", "unknown_method", 0)
    }
}
