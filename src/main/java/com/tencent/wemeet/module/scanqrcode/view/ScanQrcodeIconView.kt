/*
 * An icon view that starts the scan flow through its view model. Clicks are throttled to one per
 * 1000 ms and each sends an event. When the view model reports that media is not accessible, the
 * icon starts a permission flow on its BaseActivity host. That flow receives this view, the pushed
 * map and its action code.
 */
package com.tencent.wemeet.module.scanqrcode.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity

@WemeetModule(name = "scan_qrcode")
class ScanQrcodeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    style: Int = 0
) : AppCompatImageView(context, attrs, style), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(165408748)

    /**
     * The throttle window in milliseconds; taps inside it after an accepted click are ignored.
     */
    private val clickThrottleMs = 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is attached after inflation, so a click can occur only once the view is
        // fully built.
        setOnThrottleClickListener(clickThrottleMs) {
            getViewModel().handle(
                108621
            )
        }
    }

    @VMProperty(name = 773132)
    fun onMediaNotAccessible(data: Variant.Map) {
        // The action integer is read from the map and passed along with the full map. The cast
        // throws if the host activity is not a BaseActivity.
        val type = data.getInt("action")
        (getActivity() as BaseActivity).requestPermissionFlow(ScanQrcodeCameraPermission(this, data, type))
    }
}
