/*
 * Builds the rows of a BLE device list. Each row inflates a BleDeviceItemView container, sends its
 * room-share clicks to the owning ScreenShareDevicesRecyclerView, and is wrapped in that view's
 * inner DeviceViewHolder. The base adapter holds the Variant.List.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class BleDeviceAdapter(
    private val deviceView: ScreenShareDevicesRecyclerView,
    list: Variant.List
) : LayoutBindableAdapter<Variant>(list) {

    override fun createHolder(
        inflater: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<Variant> {
        // viewType is ignored, so every row uses this one layout. The cast throws a
        // ClassCastException if the layout's root is not a BleDeviceItemView.
        return (inflater.inflate2(R.layout.tmsdk_wm_screen_share_ble_device_item_container) as BleDeviceItemView).apply {
            setOnRoomShareClickListener(deviceView)
        }.let {
            // DeviceViewHolder is an inner class, so it must be created through the deviceView
            // instance.
            deviceView.DeviceViewHolder(it)
        }
    }
}
