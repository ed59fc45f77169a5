/*
 * Lists the scanned devices that can be shared to, using a linear layout manager and a device
 * adapter created once with an empty list. Each refresh sets the list's own visibility from
 * whether the data is empty, notifies an optional visibility listener and replaces the adapter's
 * contents. Icon clicks arrive through the implemented RoomsIconClickListener callback and are
 * forwarded to an optional outside listener. The owner must set both listeners for those events to
 * leave this view.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

/**
 * 自定义 RecyclerView 用来展示扫描到的可投屏设备结果
 **/
@WemeetModule(name = "screen_share")
class ScreenShareDevicesRecyclerView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    style: Int = 0
) :
    PoolSizeableRecyclerView(context, attributes, style), BleDeviceItemView.RoomsIconClickListener {

    private var adapter: LayoutBindableAdapter<Variant>? = null
    private var roomsShareIconClickListener: OnRoomsShareIconClickListener? = null
    private var roomsShareListViewVisibilityListener: OnRoomsShareListViewVisibilityListener? = null

    init {
        layoutManager = LinearLayoutManager(context)

        // With no item animator, replacing the whole list redraws the rows without change
        // animations.
        itemAnimator = null

        // 设备列表
        val deviceList = Variant.CREATOR.newList()

        // The adapter starts empty, and content arrives only through refreshDeviceListInfo.
        adapter = BleDeviceAdapter(this, deviceList)
        setAdapter(adapter)
    }

    /**
     * Assumes every item view is a BleDeviceItemView, so any other view type would fail the cast
     * when it is bound.
     */
    internal inner class DeviceViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            (itemView as BleDeviceItemView).setDevice(item)
        }
    }

    fun refreshDeviceListInfo(data: Variant.List) {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] data: $data", null, "unknown_file", "unknown_method", 0)

        (layoutParams as MarginLayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT

        // Empty data hides the whole list. The listener below is told on every refresh, even when
        // the visibility did not change.
        if (data.isNotEmpty()) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
        // 通知 recyclerView 的可见性发生变化
        roomsShareListViewVisibilityListener?.onListVisibilityChanged(data.isNotEmpty())

        // This is a null-safe call, although the adapter is assigned in init and never cleared
        // here.
        adapter?.replaceAll(data.copy())
    }

    /**
     * Forwards the click only when an outside listener is set, and logs it either way.
     */
    override fun onRoomsIconClick(data: Variant.Map) {
        roomsShareIconClickListener?.onShareIconClick(data)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] onRoomsIconClick", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * There is a single listener slot, so a later call replaces the earlier listener.
     */
    fun setOnRoomsShareIconClickListener(roomsShareIconClickListener: OnRoomsShareIconClickListener) {
        this.roomsShareIconClickListener = roomsShareIconClickListener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. The visibility listener below is a
     * plain interface and needs an object.
     */
    fun interface OnRoomsShareIconClickListener {
        fun onShareIconClick(data: Variant.Map)
    }

    fun setOnRoomsShareListViewVisibilityListener(listViewVisibilityListener: OnRoomsShareListViewVisibilityListener) {
        this.roomsShareListViewVisibilityListener = listViewVisibilityListener
    }

    interface OnRoomsShareListViewVisibilityListener {
        fun onListVisibilityChanged(visible: Boolean)
    }
}
