/*
 * When the microphone permission callback reports the permission as skipped, this logs it and
 * continues by calling iconView.requestCapturePermissionFor().
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.logInfo

class MicPermissionListener(private val iconView: ScreenShareIconView) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        logInfo("share screen: MicPermission Granted")
        iconView.requestCapturePermissionFor()
    }
}
