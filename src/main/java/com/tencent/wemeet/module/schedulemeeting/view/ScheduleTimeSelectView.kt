/*
 * Passes begin-time and duration input from the host screen to a view model, and sends the view
 * model's updates back to a listener. Every input method goes through runWhenAttached, so calls
 * made while no view model is attached are dropped, not queued. Times and durations are wrapped
 * with Variant.ofInteger, while submit and end-time click carry no value. The VMProperty methods
 * receive the new begin time or duration and forward it to the listener, and do nothing when none
 * is set.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 *  预约会议-需要自定义预约时间的组件
 *  - listener 返回值发生变化
 *  - onSubmitAction 提交事件
 *  - onEndTimeClick 点击会议结束时间
 */
@WemeetModule(name = "schedule_meeting")
class ScheduleTimeSelectView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Also set by setOnTimeValidChangedListener; either route replaces the previous listener.
     */
    var listener: ViewTreeLayoutListener? = null
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(729300117)

    fun setOnTimeValidChangedListener(listener: ViewTreeLayoutListener) {
        this.listener = listener
    }

    /**
     * The check runs at call time, and the block runs synchronously when a view model is attached.
     */
    private fun runWhenAttached( function: () -> Unit) {
        if (isViewModelAttached()) {
            function.invoke()
        }
    }

    fun onSubmitAction() {
        runWhenAttached{  viewModel.handle(749152) }
    }

    /**
     * The init and scroll-idle methods send the same kind of value under different codes, so the
     * view model receives them as separate actions.
     */
    fun onDurationInit(duration: Long) {
        runWhenAttached {
            viewModel.handle(347082, Variant.ofInteger(duration))
        }

    }

    fun onBeginTimeInit(beginTime: Long) {
        runWhenAttached { viewModel.handle(815433, Variant.ofInteger(beginTime)) }

    }

    fun onDurationScrollIdle(duration: Long) {
        runWhenAttached { viewModel.handle(1084669, Variant.ofInteger(duration)) }

    }

    fun onBeginTimeScrollIdle(beginTime: Long) {
        runWhenAttached { viewModel.handle(876701, Variant.ofInteger(beginTime)) }

    }

    fun onEndTimeClick() {
        runWhenAttached { viewModel.handle(683038) }
    }

    /**
     * Forwarded as-is. Any validation of the value is left to the view model or the listener.
     */
    @VMProperty(name = 458426)
    fun onBeginTimeChanged(beginTime:Long) {
        listener?.onBeginTimeChanged(beginTime)
    }

    @VMProperty(name = 554852)
    fun onDurationChanged(duration:Long) {
        listener?.onDurationChanged(duration)
    }
}
