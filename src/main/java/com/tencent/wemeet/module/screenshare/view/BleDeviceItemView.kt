package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * One Rooms device found by the Bluetooth scan, in the screen-share device list: its name and a
 * share icon that hands the device to the list.
 */
class BleDeviceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface RoomsIconClickListener {
        fun onRoomsIconClick(data: Variant.Map)
    }

    private var listener: RoomsIconClickListener? = null
    private var device: Variant.Map? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.ivRoomsShare).setOnThrottleClickListener {
            device?.let { listener?.onRoomsIconClick(it) }
        }
    }

    fun setOnRoomShareClickListener(listener: RoomsIconClickListener) {
        this.listener = listener
    }

    fun setDevice(item: Variant) {
        val map = item.asMap()
        device = map
        findViewById<TextView>(R.id.tvDeviceName).text = map.getString("name")
    }
}
