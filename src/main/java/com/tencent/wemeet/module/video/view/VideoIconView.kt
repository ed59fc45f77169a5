/*
 * Drives the in-meeting camera button by showing an on/off icon and label pushed from the view
 * model. It picks the HD or standard icon from a separately pushed resolution type. A tap and a
 * qualifying camera-permission event both send the same action code to the view model. An overload
 * toast is also shown on request. The EventBus subscription and the video-controller observer are
 * added when the view model attaches and removed on detach, so events arrive only while attached.
 */
package com.tencent.wemeet.module.video.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.binding.VideoIconBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.event.ToolbarPermissionEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "video")
class VideoIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    companion object {

    }

    /**
     * Cached so each property callback can rebuild the icon using the latest value the other one
     * delivered.
     */
    private var cameraOn: Boolean = false
    /**
     * A value of 1 selects the HD icons; any other value, including the default 0, selects the
     * standard ones.
     */
    private var resolutionType: Int = 0
    private lateinit var binding: VideoIconBinding

    /**
     * A single instance is kept so the exact observer registered on attach is the one unregistered
     * on detach.
     */
    private val inMeetingObserver = VideoIconObserver(this)

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(123356892)

    private val throttleIntervalMs = 1_000

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The context must resolve to an Activity implementing InMeetingController, or this cast
        // throws.
        EventBus.getDefault().register(this)
        (context.asActivity() as InMeetingController).videoController().registerObserver(inMeetingObserver)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
        (context.asActivity() as InMeetingController).videoController().unregisterObserver(inMeetingObserver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(e: ToolbarPermissionEvent) {
        // Only CAMERA events whose action is neither 1 nor 2 count. They send the same code as a
        // tap, so such a permission result behaves like pressing the button.
        if (isViewModelAttached && e.permission == Manifest.permission.CAMERA && e.action != 1 && e.action != 2) {
            viewModel.handle(371086592)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoIconBinding.bind(this)
        // Taps are ignored without reaching the view model while the meeting controller reports
        // the video button as disabled.
        setOnThrottleClickListener(throttleIntervalMs) {
            val inMeetingController = activity as InMeetingController
            if (!inMeetingController.isVideoButtonEnabled()) {
                return@setOnThrottleClickListener
            }
            viewModel.handle(371086592)
        }
    }

    /**
     * Updates the cached state, the icon, the label and its colour (the video text colour when on,
     * white when off). It then pushes the same camera state to the video controller, keeping the
     * controller in step with what the button shows.
     */
    @VMProperty(name = 1139907594)
    fun handleCameraOnProp(info: Variant.Map) {
        cameraOn = info.getBoolean("camera_on")
        binding.ivCameraIcon.setImageDrawable(ContextCompat.getDrawable(context, getCameraIcon()))
        binding.tvCameraText.text = info.getString("text")
        binding.tvCameraText.setTextColor(
            getColor(
                if (cameraOn) {
                    R.color.tmsdk_wm_video_in_meeting_video_text_color
                } else {
                    com.tencent.wemeet.uikit.R.color.tmsdk_white
                }
            )
        )
        (context.asActivity() as InMeetingController).videoController().setCameraOn(info.getBoolean("camera_on"))
    }

    /**
     * Redraws only the icon; the label and its colour stay as the last camera update left them.
     */
    @VMProperty(name = 48488392)
    fun handleCurrentVideoResolution(info: Variant) {
        resolutionType = info.asInt()
        binding.ivCameraIcon.setImageDrawable(ContextCompat.getDrawable(context, getCameraIcon()))
    }

    /**
     * Picks one of four drawables from the two cached fields. For example, resolutionType 1 with
     * the camera off gives hd_off, and resolutionType 0 with the camera on gives camera_on.
     */
    private fun getCameraIcon(): Int {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "camera on: $cameraOn, resolution type: $resolutionType", null,
            "unknown_file", "unknown_method", 0
        )
        return if (resolutionType == 1) {
            if (cameraOn) {
                R.drawable.tmsdk_wm_video_btn_selector_panel_camera_hd_on
            } else {
                R.drawable.tmsdk_wm_video_btn_selector_panel_camera_hd_off
            }
        } else {
            if (cameraOn) {
                R.drawable.tmsdk_wm_video_btn_selector_panel_camera_on
            } else {
                R.drawable.tmsdk_wm_video_btn_selector_panel_camera_off
            }
        }
    }

    @VMProperty(name = 778445)
    fun showOverloadToast(info: Variant.Map) {
        val title = info.getString("VideoIconShowOverloadToastFields_kStringTitle")
        val subtitle = info.getString("VideoIconShowOverloadToastFields_kStringSubtitle")
        val duration = info.getInteger("VideoIconShowOverloadToastFields_kIntegerDuration")
        // A new toast is built on every call from the title, subtitle and duration in the map, and
        // its callback receives this view.
        val overLoadToast = OverloadToast(context, title, subtitle, duration).apply {
            setCallback(ToastCallback(this@VideoIconView))
        }
        overLoadToast.show()
    }
}
