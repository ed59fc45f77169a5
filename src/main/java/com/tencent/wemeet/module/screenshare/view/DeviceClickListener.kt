/*
 * Handles a tap on a device's share icon. It logs the tapped data only when the SDK feature flag
 * is on. It then hides the keyboard, switches the rooms view to Bluetooth input mode and stores a
 * copy of the map as castData.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class DeviceClickListener(private val roomsView: RoomsMeetingSettingView) : ScreenShareDevicesRecyclerView.OnRoomsShareIconClickListener {
    override fun onShareIconClick(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onRoomsIconClick $data", null, "unknown_file", "unknown_method", 0)
        }
        roomsView.hideKeyboard()
        roomsView.inputMode = RoomsMeetingSettingView.RoomsCodeInputMode.Bluetooth
        roomsView.castData = data.copy()
    }
}
