/*
 * Shows a refresh message and a scanning progress indicator, driven entirely by the init-UI map
 * the view model sends.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareDevicesHeaderFooterBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "screen_share")
class ScreenShareDevicesRecyclerHeaderFooterView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributes, style) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = ScreenShareDevicesHeaderFooterBinding.inflate(LayoutInflater.from(getContext()),this,true)

    @VMProperty(name = 594959)
    fun initUiData(data: Variant.Map) {
        binding.refreshMessageView.text = data.getString("ScreenShareScanDevicesListViewModelInitUIDataFields_kStringRefreshMessage")
        // The view's own visibility follows the refresh-UI flag. The container view overwrites it
        // right after calling this method, based on whether the device list is visible.
        if (data.getBoolean("ScreenShareScanDevicesListViewModelInitUIDataFields_kBooleanRefreshUiShow")) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
        // The progress indicator is shown only while the scanning flag is true.
        if (data.getBoolean("ScreenShareScanDevicesListViewModelInitUIDataFields_kBooleanRefreshUiIsScanning")) {
            binding.scanningProgress.visibility = View.VISIBLE
        } else {
            binding.scanningProgress.visibility = View.GONE
        }
    }
}
