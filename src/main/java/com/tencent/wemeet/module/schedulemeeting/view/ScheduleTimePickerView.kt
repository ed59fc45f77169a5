/*
 * Provides a start-date picker built on BaseSchedulePickerView, supplying its title, content
 * layout and setup. During initViews, initPicker copies the default, minimum and maximum times
 * from pickerData.config into pickerData and marks it initialized. It then refreshes the wheels
 * and registers this view as the scroll listener. The start and end of a scroll report currentTime
 * as a Date to pickerData's listener, through onTimeScroll and onTimeScrollIdle respectively, and
 * cancelling dismisses the picker.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.wheel.view.WheelScrollView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Date

@WemeetModule(name = "schedule_meeting")
class ScheduleTimePickerView @JvmOverloads constructor(
    context: Context?, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : BaseSchedulePickerView(context, attributeSet, defaultStyle), WheelScrollView.OnScrollListener {

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun getTitle(): String = context.getString(R.string.tmsdk_begin_date_title)

    override fun initViews() {
        super.initViews()
        tvTitle.setTypeface(null, Typeface.BOLD)
        initPicker()
    }

    override fun getContentResLayoutId(): Int {
        return R.layout.tmsdk_schedule_pickerview_begin_time
    }

    override fun onScrollStart() {
        super.onScrollStart()
        // currentTime is a millisecond timestamp, so Date(currentTime) carries the wheel's value
        // at the moment scrolling begins.
        pickerData?.listener?.onTimeScroll(Date(currentTime))
    }

    override fun onCancel() {
        super.onCancel()
        dismiss()
    }

    /**
     * The values and the initialized flag are set before refreshPicker, so the first refresh uses
     * the configured range. The scroll listener is attached only after that refresh.
     */
    private fun initPicker() {
        pickerData.currentTime = pickerData.config.defaultTime
        pickerData.minTime = pickerData.config.minTime
        pickerData.maxTime = pickerData.config.maxTime
        pickerData.initialized = true

        LoggerHolder.log(6, LogTag.DEFAULT.name, pickerData.currentTime.time.time.toString(), null, "unknown_file", "unknown_method", 0)
        refreshPicker()
        setScrollListener(this)
    }

    override fun onScrollEnd() {
        // Unlike onScrollStart, this does not call super. It reports the value the wheels settled
        // on.
        pickerData?.listener?.onTimeScrollIdle(Date(currentTime))
    }

    override fun isSecondsEnabled(): Boolean {
        return false
    }
}
