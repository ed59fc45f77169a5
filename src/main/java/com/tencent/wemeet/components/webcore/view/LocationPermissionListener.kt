package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Holds the request variant so it can be handed on once the permission step is skipped.
 */
class LocationPermissionListener(
    private val browserView: AppBoxInnerBrowserView,
    private val variant: Variant
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "xcast_ble , request LOCATION permission granted", null,
            "unknown_file", "unknown_method", 0
        )
        // Only the skipped path passes the stored variant to the browser view's view model. A
        // result callback only logs.
        browserView.getViewModel().handle(
            14,
            variant
        )
    }

    override fun onPermissionResult(permission: String, isGranted: Boolean) {
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "xcast_ble , request LOCATION permission onDenied", null,
            "unknown_file", "unknown_method", 0
        )
    }
}
