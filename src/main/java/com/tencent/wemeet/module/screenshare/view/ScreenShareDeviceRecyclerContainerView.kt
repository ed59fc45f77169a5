/*
 * Hosts the scanned-device list and its header/footer row, and measures how far down the screen
 * the list's content reaches. The view model pushes the initial UI data and device lists through
 * the annotated setters. Each list refresh sets the header/footer visibility, hands the list to
 * the recycler view, then measures the list's bottom edge on a posted callback and stores it in a
 * state flow. At construction that flow is wrapped in a provider registered against the hosting
 * activity.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareDeviceRecyclerContainerBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.flow.StateFlowSource
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch

@WemeetModule(name = "screen_share")
class ScreenShareDeviceRecyclerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {
    private val binding = ScreenShareDeviceRecyclerContainerBinding.inflate(
        LayoutInflater.from(getContext()),
        this,
    )

    override val viewModelType: Int = 672800207

    /**
     * Null until the first measurement completes. After that it holds the last computed screen Y
     * of the bottom edge of the list content.
     */
    private val bleRecyclerBottomY = MutableStateFlow<Int?>(null)

    init {
        ProviderRegistry.Builder(StateFlowSource::class.java, ValueProvider(StateFlowSource(bleRecyclerBottomY)))
                .callback(this.baseActivity)

        bleRecyclerBottomY.buffer(0, BufferOverflow.DROP_OLDEST)
    }

    @VMProperty(name = 594959)
    fun initUiData(data: Variant.Map) {
        // The header/footer sets its own visibility from the map first. The check below then
        // overrides it, so the header/footer is shown only while the device list itself is
        // visible.
        binding.mScreenShareDevicesRecyclerHeaderFooterView.initUiData(data)
        // 同步headerview的展示和footer view是否展示相关联
        if (binding.mScreenShareDevicesRecyclerView.visibility == View.VISIBLE) {
            binding.mScreenShareDevicesRecyclerHeaderFooterView.visibility = View.VISIBLE
        } else {
            binding.mScreenShareDevicesRecyclerHeaderFooterView.visibility = View.GONE
        }
    }

    @VMProperty(name = 140795)
    fun refreshDeviceListInfo(data: Variant.List) {
        // Uses the same empty/non-empty rule the recycler view applies to itself for this list, so
        // the header/footer and the list stay in step.
        if (data.isNotEmpty()) {
            binding.mScreenShareDevicesRecyclerHeaderFooterView.visibility = View.VISIBLE
        } else {
            binding.mScreenShareDevicesRecyclerHeaderFooterView.visibility = View.GONE
        }
        binding.mScreenShareDevicesRecyclerView.refreshDeviceListInfo(data)
        // Deferred with post so the measurement runs on a later main-thread pass, after the
        // refreshed list has had a chance to lay out its new items.
        post {
            computeBleDevicesRecyclerBottomY()
        }
    }

    val screenShareDevicesRecyclerHeaderFooterView: ScreenShareDevicesRecyclerHeaderFooterView
        get() {
            return binding.mScreenShareDevicesRecyclerHeaderFooterView
        }
    val screenShareDevicesRecyclerView: ScreenShareDevicesRecyclerView
        get() {
            return binding.mScreenShareDevicesRecyclerView
        }

    private fun computeBleDevicesRecyclerBottomY() {
        // The scroll range is the full content height rather than the visible height, so the
        // result is where the content would end on screen.
        val ableHeight = screenShareDevicesRecyclerView.computeVerticalScrollRange()
        // 查找设备列表在屏幕上的 Location
        val videoViewLocation = IntArray(2)
        screenShareDevicesRecyclerView.getLocationOnScreen(videoViewLocation)
        // Example: a list whose top is at screen Y 300 with 480 px of content gives 780.
        val bottomY = videoViewLocation[1] + ableHeight
        viewModelScope.launch {
            bleRecyclerBottomY.value = bottomY
        }
    }
}
