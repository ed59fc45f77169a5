/*
 * Forwards microphone and camera grant changes to PlatformExt and ignores every other permission.
 * BaseModuleConfig.init attaches an instance to the permission monitor.
 */
package com.tencent.wemeet.module.base

import android.Manifest
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.util.PermissionListener

class PermissionChangeListener internal constructor() : PermissionListener {
    override fun onPermissionChanged(permission: String, granted: Boolean) {
        if (permission == Manifest.permission.RECORD_AUDIO) {
            PlatformExt.onMicAvailableStateChangeChanged(granted)
        } else if (permission == Manifest.permission.CAMERA) {
            PlatformExt.onCameraAvailableStateChanged(granted)
        }
    }
}
