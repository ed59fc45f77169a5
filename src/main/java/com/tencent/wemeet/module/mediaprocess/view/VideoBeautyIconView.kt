/*
 * Works as a toolbar button for beauty settings, bound to a view model. It inflates its own layout
 * at construction and handles clicks on the whole view. A click clears the red dot, then either
 * asks for camera permission or sends an event to the view model. View-model property handlers set
 * the red-dot path and switch the title, icon and text color by the "enable" flag.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.mediaprocess.databinding.VideoBeautyIconBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule("media_process")
class VideoBeautyIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {
    private val clickIntervalMs: Int = 1000
    /**
     * Inflating with this as the parent attaches the children during construction, so the binding
     * is ready before onFinishInflate or any handler runs.
     */
    private val binding: VideoBeautyIconBinding = VideoBeautyIconBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(829383260)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener sits on the whole layout, not on a child, so a tap anywhere inside counts.
        setOnThrottleClickListener(clickIntervalMs) {
            // The red dot is cleared on every accepted click, before the permission outcome is
            // known.
            binding.beautyItem.clearRedDot()
            val activity = context.asActivity()
            // Without camera permission, ask for it before opening beauty settings
            if (activity != null && !activity.isPermissionGranted(Manifest.permission.CAMERA)) {
                showCameraPermissionDialog()
            } else {
                getViewModel().handle(616163438)
            }
        }
    }

    @VMProperty(374127646)
    fun onBindRedDotInfo(data: Variant.Map) {
        // The message string is only built when logging is enabled.
        if (BaseSDKContext.isLogEnabled()) {
            val msg = "on bind red dot info:$data"
            LoggerHolder.log(7, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
        }
        // Without this key the current red-dot path is left unchanged.
        if (data.has("red_dot_path")) {
            binding.beautyItem.setRedDotPath(data.getString("red_dot_path"))
        }
    }

    @VMProperty(596664801)
    fun onBeautyAbilityInfoUpdate(data: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            val msg = "onBeautyAbilityInfoUpdate data:$data"
            LoggerHolder.log(7, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
        }
        binding.titleText.text = data.getString("title")
        if (data.getBoolean("enable")) {
            binding.iconView.setImageResource(R.drawable.tmsdk_wm_media_process_toolbar_icon_beauty_normal)
            binding.titleText.setTextColor(Color.WHITE)
        } else {
            binding.iconView.setImageResource(R.drawable.tmsdk_wm_media_process_toolbar_icon_beauty_disable)
            // "#40ffffff" is ARGB white at alpha 0x40 (64 of 255, about 25%), which dims the
            // disabled title.
            binding.titleText.setTextColor("#40ffffff".toColorOrDefault())
        }
    }

    /**
     * The rationale text is formatted with the app name, and the result goes to a
     * BeautyPermissionListener that holds this view.
     */
    private fun showCameraPermissionDialog() {
        val appName = AppNameHelper.getAppName(baseActivity)
        baseActivity.requestPermissionWithRationale(
            Manifest.permission.CAMERA,
            baseActivity.getString(BaseR.string.tmsdk_permission_camera_rationale, appName),
            baseActivity.getString(BaseR.string.tmsdk_permission_camera_settings),
            BeautyPermissionListener(this)
        )
    }
}
