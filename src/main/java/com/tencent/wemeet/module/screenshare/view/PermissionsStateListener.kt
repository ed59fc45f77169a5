/*
 * Reacts to events from the permissions container. Visibility changes are only logged, and only
 * while the SDK feature flag is on. Error codes 10022 to 10025 hide the rooms view's keyboard.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PermissionsStateListener(private val roomsView: RoomsMeetingSettingView) : ScreenShareDevicesRequestPermissionsView.ContainerUIDataListener {
    override fun onContainerVisibilityChanged(visible: Boolean) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "setOnContainerUIDataVisible $visible", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onErrorCodeReceived(errorCode: Int) {
        // Both case groups do the same thing. Any code outside those four falls into the empty
        // else branch and is ignored.
        when (errorCode) {
            10022, 10023 -> {
                roomsView.hideKeyboard()
            }
            10024, 10025 -> {
                roomsView.hideKeyboard()
            }
            else -> {

            }
        }
    }
}
