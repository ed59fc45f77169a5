/*
 * Drives a toolbar icon from a stateful view model. It sends the same view-model action for a
 * throttled click and for a main-thread ToolbarPermissionEvent that reports the camera permission
 * with action 1. It listens on EventBus only while a view model is attached. View-model property
 * callbacks update the red dot path, the title text and an enabled or disabled look.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.MediaProcessBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.event.ToolbarPermissionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(
    name = "media_process"
)
class VideoVirtualBackgroundIconView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    // This is assigned in onFinishInflate; any property callback that arrives before inflation
    // finishes would throw UninitializedPropertyAccessException.
    private lateinit var binding: MediaProcessBinding
    // This interval, in milliseconds, is handed to setOnThrottleClickListener when the view is
    // inflated.
    private val throttleIntervalMs = 1000

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(495358816)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Registration follows the view model's lifetime, and onViewModelDetached unregisters, so
        // events reach this view only while a model is attached.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(event: ToolbarPermissionEvent) {
        // This guard keeps a late event, delivered after detach, from calling getViewModel.
        if (!isViewModelAttached) return
        // Only a CAMERA event with action 1 passes; in that case the same action as a click is
        // sent.
        if (event.permission == Manifest.permission.CAMERA && event.action == 1) {
            getViewModel().handle(552764345)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = MediaProcessBinding.bind(this)
        setOnThrottleClickListener(throttleIntervalMs) {
            getViewModel().handle(
                552764345
            )
        }
    }

    /**
     * type: dic
     * dic: {
     *   red_dot_path: string,
     * }
     */
    @VMProperty(
        name = 87995389
    )
    fun onVirtualBackgroundIconNewVisible(data: Variant.Map) {
        data.let { d ->
            binding.redDot.let {
                // When the key is missing, an empty path is passed in place of reading an absent
                // entry.
                it.setRedDotPath(if (d.has("red_dot_path")) d.getString("red_dot_path") else "")
            }
        }
    }

    /**
     * type: dic
     * dic: {
     *   title: string,
     *   enable: bool,
     * }
     */
    @VMProperty(name = 658887365)
    fun onUpdateInfo(data: Variant.Map) {
        data.let { d ->
            binding.tvTitle.let {
                it.text = d.getString("title")
            }

            // An enabled item shows the normal icon with a white title.
            if (d.getBoolean("enable")) {
                binding.ivIcon.setImageResource(R.drawable.tmsdk_wm_media_process_toolbar_icon_virtualbg_normal)
                binding.tvTitle.setTextColor(Color.WHITE)
            } else {
                binding.ivIcon.setImageResource(R.drawable.tmsdk_wm_media_process_toolbar_icon_virtualbg_disable)
                // #40ffffff is white at alpha 0x40, about 25% opacity, which pairs with the
                // disabled icon.
                binding.tvTitle.setTextColor("#40ffffff".toColorOrDefault())
            }
        }

    }

}
