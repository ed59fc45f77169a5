package com.tencent.wemeet.sdk.meeting.qrcode

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Saves the shown QR code once the storage (or images) permission is held: at once when it was
 * held already, or when the user grants it.
 */
class QrCodePermissionCallback(private val view: MeetingQRCodeView) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) = view.saveQRBitmap()

    override fun onPermissionResult(permission: String, ifAskAgain: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save qr code: $permission denied", null,
            "unknown_file", "unknown_method", 0)
    }
}
