package com.tencent.wemeet.module.joinmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.permissionutils.PermissionRequestCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** The microphone or camera permission that the waiting room's view model asks for. */
class MediaPermissionCallback(view: WaitingRoomView, params: Variant.Map) :
    PermissionRequestCallback(view, params.copy()) {

    override fun onGranted(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "waiting room permission granted: $permission", null, "unknown_file", "unknown_method", 0)
    }
}
