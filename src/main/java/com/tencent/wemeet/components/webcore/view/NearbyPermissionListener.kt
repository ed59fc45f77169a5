/*
 * Permission callback whose two methods each write one fixed log line and take no other action, so
 * registering it records skipped or answered permission requests without changing what the app
 * does next.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class NearbyPermissionListener : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "xcast_ble NEARBY_DEVICES granted", null,
            "unknown_file", "unknown_method", 0
        )
    }

    override fun onPermissionResult(permission: String, isGranted: Boolean) {
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "xcast_ble NEARBY_DEVICES onDenied", null,
            "unknown_file", "unknown_method", 0
        )
    }
}
