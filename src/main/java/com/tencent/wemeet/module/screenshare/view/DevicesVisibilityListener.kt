/*
 * Mirrors the device list's visibility onto the recycler's header/footer view. When hidden, the
 * view is set to GONE, so it also stops taking layout space.
 */
package com.tencent.wemeet.module.screenshare.view

import android.view.View

class DevicesVisibilityListener(private val roomsView: RoomsMeetingSettingView) : ScreenShareDevicesRecyclerView.OnRoomsShareListViewVisibilityListener {
    override fun onListVisibilityChanged(visible: Boolean) {
        if (visible) {
            roomsView.binding.devicesRecyclerView.getScreenShareDevicesRecyclerHeaderFooterView().visibility = View.VISIBLE
        } else {
            roomsView.binding.devicesRecyclerView.getScreenShareDevicesRecyclerHeaderFooterView().visibility = View.GONE
        }
    }
}
