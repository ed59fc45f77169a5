/*
 * A picker that chooses a meeting duration in two modes, told apart by whether tvEndTime is
 * visible. In duration mode the wheels start at now plus the current duration, within the duration
 * range, and use the schedule-meeting hour and minute unit strings. Tapping tvEndTime switches to
 * end-time mode: the wheels load the stored end time and its range, wheel type 6 is turned on, and
 * the title shows the formatted duration. Cancel goes back from end-time mode to duration mode,
 * and only dismisses when already in duration mode. durationListener is told of mode changes,
 * every wheel scroll and the confirmed duration; the view registers itself as the wheel scroll
 * listener.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimeWheel
import com.tencent.wemeet.sdk.util.TimeUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import java.util.Calendar

/**
 * 时长选择器
 */
@WemeetModule(name = "schedule_meeting")
class ScheduleDurationPickerView : BaseSchedulePickerView, TimeWheel.OnScrollListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    )

    private val tvEndTime: TextView by lazy {
        findViewById<TextView>(R.id.tvEndTime)
    }
    private val tvHint: TextView by lazy {
        findViewById<TextView>(BaseR.id.tvHint)
    }
    private val dividerLine: View by lazy {
        findViewById<View>(R.id.dividerLine)
    }
    private val btnCancel: ImageView by lazy {
        findViewById<ImageView>(BaseR.id.btnCancel)
    }

    /**
     * initDateTime runs after super.initView, so the base setup comes before the picker options
     * and wheels are changed here.
     */
    override fun initView() {
        super.initView()
        tvTitle.setTypeface(null, Typeface.BOLD)
        initDateTime()
    }

    override fun getTitle(): String {
        return context.getString(R.string.tmsdk_duration_title)
    }

    override fun isOptionEnabled(): Boolean {
        return false
    }

    override fun getContentResLayoutId() = R.layout.tmsdk_schedule_pickerview_time_duration

    /**
     * Sets up the starting duration mode, then installs the tvEndTime tap handler that switches to
     * end-time mode.
     */
    private fun initDateTime() {
        val calendar = TimeUtils.getCalendar()

        // The duration is added in milliseconds: with a duration of 3,600,000 the wheels start one
        // hour after the current time.
        calendar.timeInMillis = calendar.timeInMillis + mPickerOptions.timeSelect.duration
        mPickerOptions.date.time = calendar.time

        mPickerOptions.startDate = mPickerOptions.timeSelect.durationRangeStart
        mPickerOptions.endDate = mPickerOptions.timeSelect.durationRangeEnd

        LoggerHolder.log(6, LogTag.DEFAULT.name, mPickerOptions.date.toString(), null, "unknown_file", "unknown_method", 0)
        refreshTime()

        tvEndTime.text = context.getString(R.string.tmsdk_duration_end_title)
        tvEndTime.setOnThrottleClickListener {
            btnCancel.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    BaseR.drawable.tmsdk_ic_schedule_time_picker_back
                )
            )
            // End-time mode sets both wheel gravities to 17; onCancel restores 5 and 3, so these
            // two handlers must change in step.
            mPickerOptions.wheelGravity[PickerOptions.INDEX_HOUR] = 17
            mPickerOptions.wheelGravity[PickerOptions.INDEX_MINUTE] = 17
            mPickerOptions.isEndTimeMode = true
            updateUnitLabels(false)
            // Labels are swapped first, then refreshDate(false) loads the end time and its range
            // bounds into the wheels.
            refreshDate(false)

            //切换时长选择菜单
            ViewUtils.gone(tvEndTime)

            //设置时长选项
            mPickerOptions.wheelTypes[6] = true
            setWheelTypes(mPickerOptions.wheelTypes)

            //显示到达时间
            setMarginStyle(BaseWheelView.MARGIN_STYLE.match_parent)
            tvHint.text = context.getString(R.string.tmsdk_duration_end_title)
            tvTitle.text =
                getTitle() + ": " + TimeUtils.formatDuration(duration, context)
            ViewUtils.setVisible(tvHint, true)
            ViewUtils.setVisible(dividerLine, false)

            // tvEndTime is gone by now, so this always reports true for end-time mode.
            mPickerOptions.durationListener?.onModeChanged(!ViewUtils.isVisible(tvEndTime))
        }
        setScrollListener(this)
    }

    /**
     * When tvEndTime is visible, the picker is in duration mode and cancel closes it; otherwise
     * each change made by the tvEndTime handler is undone, going back to duration mode.
     */
    override fun onCancel() {
        super.onCancel()
        if (ViewUtils.isVisible(tvEndTime)) {
            dismiss()
        } else {
            btnCancel.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    BaseR.drawable.tmsdk_ic_schedule_time_picker_close
                )
            )
            mPickerOptions.wheelGravity[PickerOptions.INDEX_HOUR] = 5
            mPickerOptions.wheelGravity[PickerOptions.INDEX_MINUTE] = 3
            mPickerOptions.isEndTimeMode = false

            updateUnitLabels(true)
            refreshDate(true)

            //设置时长选项
            mPickerOptions.wheelTypes[6] = false
            setWheelTypes(mPickerOptions.wheelTypes)

            //显示到达时间
            setMarginStyle(BaseWheelView.MARGIN_STYLE.margin_start)
            ViewUtils.setVisible(tvHint, false)
            ViewUtils.setVisible(tvEndTime, true)
            tvTitle.text = getTitle()
            ViewUtils.setVisible(dividerLine, true)

            // tvEndTime was just made visible again, so this reports false for duration mode.
            mPickerOptions.durationListener?.onModeChanged(!ViewUtils.isVisible(tvEndTime))
        }
    }

    /**
     * true picks the schedule-meeting unit strings used in duration mode; false picks the generic
     * picker strings used in end-time mode; refreshLabels then applies them.
     */
    private fun updateUnitLabels(showDayUnit: Boolean) {
        mPickerOptions.hoursLabel = context.getString(
            if (showDayUnit) {
                R.string.tmsdk_schedule_meeting_hour_unit_title
            } else {
                BaseR.string.tmsdk_pickerview_hours
            }
        )
        mPickerOptions.minutesLabel = context.getString(
            if (showDayUnit) {
                R.string.tmsdk_schedule_meeting_minutes_unit_title
            } else {
                BaseR.string.tmsdk_pickerview_minutes
            }
        )
        refreshLabels()
    }

    /**
     * true: date is now plus duration, bounded by the duration range; false: date is the stored
     * end time, bounded by the end-time range; all three are set before refreshTime redraws.
     */
    private fun refreshDate(showDayUnit: Boolean) {
        val calendar: Calendar = TimeUtils.getCalendar()
        calendar.timeInMillis = if (showDayUnit) {
            calendar.timeInMillis + mPickerOptions.timeSelect.duration
        } else {
            mPickerOptions.timeSelect.endTime.timeInMillis
        }

        mPickerOptions.date.time = calendar.time

        mPickerOptions.startDate = when {
            showDayUnit -> mPickerOptions.timeSelect.durationRangeStart
            else -> mPickerOptions.timeSelect.endTimeRangeStart
        }

        mPickerOptions.endDate = when {
            showDayUnit -> mPickerOptions.timeSelect.durationRangeEnd
            else -> mPickerOptions.timeSelect.endTimeRangeEnd
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, mPickerOptions.date.toString(), null, "unknown_file", "unknown_method", 0)
        refreshTime()
    }

    /**
     * Runs the base confirm step first, then passes the current duration to the listener.
     */
    override fun onConfirm() {
        super.onConfirm()
        mPickerOptions.durationListener.onDurationSelected(duration)
    }

    /**
     * Each scroll passes the current duration and the mode, with true meaning end-time mode; a
     * duration of 600,000 ms is still reported but leaves the title unchanged.
     */
    override fun onWheelScrolled() {
        mPickerOptions?.durationListener?.onDurationChanged(duration, !ViewUtils.isVisible(tvEndTime))

        //更新标题，时长在 15 分钟到 24 小时之间才更新
        if (duration >= 900000L && duration <= 86400000L) {
            // End-time mode shows the formatted duration after the title; duration mode shows only
            // the plain title.
            if (!ViewUtils.isVisible(tvEndTime))
                tvTitle.text =
                    getTitle() + ": " + TimeUtils.formatDuration(duration, context)
            else
                tvTitle.text = getTitle()
        }
    }
}
