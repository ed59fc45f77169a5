package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Permission callback for the beauty toolbar icon: logs the outcome and, once the
 * permission is granted, notifies the icon's view model.
 */
class BeautyPermissionListener internal constructor(
    private val view: VideoBeautyIconView,
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "permission granted", null, "unknown_file", "unknown_method", 0)
        }
        // When the request is skipped, the view model is still notified, just as it would be for a
        // granted result.
        view.getViewModel().handle(616163438)
    }

    /**
     * Whatever granted is, this callback only logs, and the view model gets no call.
     */
    override fun onPermissionResult(permission: String, granted: Boolean) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "permission denied", null, "unknown_file", "unknown_method", 0)
        }
    }
}
