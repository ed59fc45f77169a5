/*
 * Hosts the screen-share layout as an MVVM view and keeps its size in step with a small-video size
 * sent over EventBus. While the view is attached, each size event is stored in pixels, written
 * into the layout params and, if a view model is attached, reported to it in dp. View-model
 * properties show or hide the cooperation view, store the stream id and pass display geometry to
 * the cooperation view. The binding exists only after onFinishInflate, so every binding use is
 * null-safe and does nothing before then.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareLayoutBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.event.UpdateSmallVideoSizeEvent
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "screen_share")
class ScreenShareVideoItemContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr),
        MVVMView<StatefulViewModel> {

    /**
     * Null until onFinishInflate runs, so it stays null if the view is built in code without XML
     * inflation.
     */
    private var binding: ScreenShareLayoutBinding? = null

    private var streamId: String? = null

    override val viewModelType: Int get() {
        return 920149661
    }

    /**
     * Last pixel size from UpdateSmallVideoSizeEvent; 0 means none received yet. Inside this class
     * these names refer to these fields, not to View's measured width and height.
     */
    private var width = 0
    private var height = 0

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "javaClass", null, "unknown_file", "unknown_method", 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScreenShareLayoutBinding.bind(this)
    }

    /**
     * Registered only while attached, so size events sent while detached are missed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSmallVideoSize(event: UpdateSmallVideoSizeEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
                "adapt_float_video_size width:${event.width}, height=${event.height}",
                null, "unknown_file", "unknown_method", 0)
        width = event.width
        height = event.height
        updateLayoutSize()
    }

    private fun updateLayoutSize() {
        // Zero in either dimension skips the update; negative values are not filtered and go
        // straight into the layout params.
        if (width != 0 && height != 0) {
            // Layout params are null until the view has a parent, and then the stored size waits
            // for the next event or showCooperationView(true).
            layoutParams?.let {
                it.width = width
                it.height = height
                if (isViewModelAttached()) {
                    // Report the widget size converted from pixels to the view model
                    val map = Variant.newMap()
                    map.set("ScreenShareVideoItemContainerWidgetInfoFields_kDoubleDisplayWidgetWidth",
                            DensityUtil.px2dp(it.width).toDouble())
                    map.set("ScreenShareVideoItemContainerWidgetInfoFields_kDoubleDisplayWidgetHeight",
                            DensityUtil.px2dp(it.height).toDouble())
                    getViewModel().handle(547834, map)
                }
                // Changing the params' fields in place does not trigger a layout pass on its own.
                requestLayout()
            }
        }
    }

    @VMProperty(name = 500020)
    fun showCooperationView(data: Variant) {
        // On true the stored size is applied again right after showing, so a size received earlier
        // takes effect; false only hides the view.
        if (data.asBoolean()) {
            binding?.cooperationView?.stopTimer()
            binding?.cooperationView?.let { ViewUtils.show(it) }
            updateLayoutSize()
            binding?.cooperationView?.let { CooperationViewHelper.prepare(it) }
            binding?.cooperationView?.getBitmapInfo()
            binding?.cooperationView?.startTimer()
        } else {
            binding?.cooperationView?.let { ViewUtils.hide(it) }
        }
    }

    @VMProperty(name = 137144)
    fun updateStreamId(data: Variant.Map) {
        streamId =
                data.getString("ScreenShareVideoItemContainerUpdateStreamIdFields_kStringStreamId")
    }

    @VMProperty(name = 994544)
    fun videoInfo(data: Variant.Map) {
        // These locals hide the size fields, so this handler never changes the container's own
        // size.
        val width =
                data.getInt("ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayWidth")
        val height =
                data.getInt("ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayHeight")
        val x =
                data.getInt("ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayOriginX")
        val y =
                data.getInt("ScreenShareVideoItemContainerVideoInfoMobileFields_kIntegerDisplayOriginY")

        // A display of zero or negative width or height is ignored; x and y are passed through
        // unchecked.
        if (width > 0 && height > 0) {
            binding?.cooperationView?.setViewWH(width, height, x, y)
        }
    }
}
