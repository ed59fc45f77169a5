/*
 * Renders a small double-display preview. On view model attach it replaces its inflated children
 * with a fresh VideoTextureView. A coroutine timer started by startTimer then asks the view model
 * for a buffer about fps times per second, and frame maps arriving through onTMBoardViewData go to
 * the texture view only while visible. On detach the texture is released, the view dropped and the
 * timer stopped.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.screenshare.databinding.CooperationSmallInterfaceBinding
import com.tencent.wemeet.sdk.app.isActivityInvalid
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.VideoTextureView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

@WemeetModule(name = "screen_share")
class CooperationSmallInterfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = R.id.vmt_module_screenshare_cooperationsmallinterfaceview

    /**
     * Inflated into this layout at construction; onViewModelAttached later removes these children
     * with removeAllViews.
     */
    val binding = CooperationSmallInterfaceBinding.inflate(LayoutInflater.from(context), this)

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "javaClass", null, "unknown_file", "unknown_method", 0)
    }

    private var videoView: VideoTextureView? = null
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // A new texture view is built on each attach and added at index 0 with zero width and
        // height; its real size comes later through setViewSize in setViewWH.
        videoView = VideoTextureView(context).apply {
            setHasTransparent(true)
        }
        videoView?.setRenderMode(0)
        removeAllViews()
        addView(videoView, 0, 0)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Releases the surface texture, removes the view and clears the field, so frame updates
        // and setViewWH do nothing to it until the next attach.
        videoView?.run { //释放数据
            surfaceTexture?.release()
            removeAllViews()
            removeView(this)
            videoView = null
        }
        stopTimer()
    }

    @VMProperty(name = R.id.vmp_module_screenshare_cooperationsmallinterface_setdoubledisplaytexture)
    fun onTMBoardViewData(data: Variant.Map) {
        if (visibility == View.VISIBLE) {
            // A frame is drawn only when all three keys exist and both this view and its parent
            // are VISIBLE; postInvalidate runs either way.
            if (data.has("width") && data.has("height") && data.has("data")) {
                if ((parent as View).visibility == View.VISIBLE) {
                    videoView?.updateFrame(
                        data.getPointer("data"),
                        data.getInt("width"),
                        data.getInt("height")
                    )
                }
            }
        }
        postInvalidate()
    }

    @VMProperty(name = R.id.vmp_module_screenshare_cooperationsmallinterface_setfps)
    fun onSetFps(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onSetFps $this data:$data", null, "unknown_file", "unknown_method", 0)
        setFps(data.getInt("CooperationSmallInterfaceConfigFields_kIntegerFps"))
    }

    //加载位图
    private var timerRunning = false //定时标志位
    private var timerScope: CoroutineScope? = null
    /**
     * Ticks per second for the request timer; with the default 15 each tick waits 1000 / 15 = 66
     * ms.
     */
    private var fps = 15
    fun stopTimer() {
        timerRunning = false
        timerScope?.cancel()
        timerScope = null
    }

    fun startTimer() {
        // The IO loop posts one main-thread request per tick, then waits; it ends when stopTimer
        // clears timerRunning or cancels the scope, and a new fps applies at the next delay.
        timerScope = MainScope()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startTimer ${ceil((1000 / fps).toDouble()).toLong()}", null, "unknown_file", "unknown_method", 0)
        timerRunning = true
        timerScope?.let {
            it.launch(Dispatchers.IO) {
                while (timerRunning) {
                    launch(Dispatchers.Main) {
                        if (visibility == View.VISIBLE) {
                            getBitmapInfo()
                        }
                    }
                    delay(ceil((1000 / fps).toDouble()).toLong())
                }
            }
        }
    }

    fun getBitmapInfo() {
        // Skips the request if the hosting activity is invalid, and on the UI thread sends it only
        // while a view model is still attached.
        if (isActivityInvalid(context)) {
            return
        }
        context.asActivity()?.runOnUiThread {
            if (isViewModelAttached()) {
                getViewModel().handle(R.id.hvmu_module_screenshare_cooperationsmallinterface_requestdoubledisplaybuffer)
            }
        }
    }

    private var originX = 0
    private var originY = 0
    private var width = 0
    private var height = 0
    public fun setViewWH(
        kDoubleDisplayWidth: Int,
        kDoubleDisplayHeight: Int,
        kDoubleDisplayOriginX: Int,
        kDoubleDisplayOriginY: Int
    ) {
        originX = kDoubleDisplayOriginX
        originY = kDoubleDisplayOriginY
        width = kDoubleDisplayWidth
        height = kDoubleDisplayHeight
        // With no texture view, only the stored fields change.
        videoView?.apply {
            setViewSize(kDoubleDisplayWidth, kDoubleDisplayHeight, kDoubleDisplayOriginX, kDoubleDisplayOriginY)
        }
        postInvalidate()
    }

    private fun setFps(fps: Int) {
        // Zero or negative values are ignored, which keeps the 1000 / fps delay in startTimer from
        // dividing by zero.
        if (fps <= 0) {
            return
        }
        this.fps = fps
    }
}
