/*
 * Camera permission callback for the scan icon view: once the camera permission is granted, it
 * passes the stored event id to the view's view model and ignores grants of any other permission.
 */
package com.tencent.wemeet.module.scanqrcode.view

import android.Manifest
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.permissionutils.PermissionRequestCallback

class ScanQrcodeCameraPermission(private val iconView: ScanQrcodeIconView, result: Variant.Map, private val eventId: Int) : PermissionRequestCallback(iconView, result) {

    override fun onGranted(permission: String) {
        if (permission == Manifest.permission.CAMERA)
            iconView.getViewModel()
                .handle(eventId)
    }
}
