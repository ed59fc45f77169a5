package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.app.Activity
import android.app.Dialog
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.wheel.adapter.CalendarRangeDateAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.adapter.IntRangeAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.config.TimeSelect
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnItemSelectedListener
import java.util.Calendar

/**
 * A bottom picker of up to seven wheels (year, month, day, hour, minute, second, and the schedule
 * form's date). The plain form is laid over the options' decor view; the schedule form (built
 * from a layout) is shown as a bottom dialog and works on the options' TimeSelect. Confirm
 * reports the picked date, kept inside its range.
 */
open class TimePickerView(protected val options: PickerOptions) {
    private val context = options.context
    private var clickView: View? = null

    /**
     * The schedule form's bottom dialog; null in the plain form.
     */
    var dialog: Dialog? = null
        private set

    /**
     * Holds the picker's panel, at the bottom of [rootView].
     */
    val dialogContainerLayout: FrameLayout = FrameLayout(context)

    val wheels: List<BaseWheelView>
    val titleView: TextView
    val cancelButton: TextView
    val confirmButton: TextView

    /**
     * Fills the screen (or the dialog); a tap outside the picker's own panel closes it when the
     * options allow.
     */
    val rootView: FrameLayout = FrameLayout(context).apply {
        setOnClickListener { if (options.outSideCancelable) dismiss() }
    }

    init {
        val panel: View
        if (options.layoutRes != 0) {
            panel = LayoutInflater.from(context).inflate(options.layoutRes, options.decorView, false)
            // A layout holds only the wheels its form shows; the others stay detached.
            wheels = WHEEL_IDS.map { panel.findViewById<BaseWheelView>(it) ?: BaseWheelView(context) }
            titleView = panel.findViewById(R.id.tvTitle)
            cancelButton = panel.findViewById(R.id.btnCancel)
            confirmButton = panel.findViewById(R.id.btnConfirm)
        } else {
            wheels = List(WHEEL_IDS.size) { BaseWheelView(context) }
            titleView = TextView(context).apply { gravity = Gravity.CENTER }
            cancelButton = TextView(context).apply { setText(R.string.tmsdk_cancel) }
            confirmButton = TextView(context).apply { setText(R.string.tmsdk_done) }
            panel = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(0xFFFFFFFF.toInt())
            }
            val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            bar.addView(cancelButton)
            bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            bar.addView(confirmButton)
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            wheels.forEach { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
            panel.addView(bar)
            panel.addView(row)
            rootView.setBackgroundColor(0x60000000)
        }
        wheels.forEachIndexed { column, wheel ->
            wheel.isCyclic = options.cyclic
            wheel.label = options.labels.getOrNull(column)
            wheel.itemFormatter = options.itemFormatter
            wheel.visibility = if (options.type.getOrElse(column) { false }) View.VISIBLE else View.GONE
        }
        titleView.text = options.titleText
        cancelButton.setOnClickListener { dismiss() }
        confirmButton.setOnClickListener { returnData() }
        options.bgColor?.let { panel.setBackgroundColor(it) }
        panel.isClickable = true
        dialogContainerLayout.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.addView(
            dialogContainerLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        if (options.layoutRes != 0) {
            dialog = Dialog(context).apply {
                setContentView(rootView)
                setCanceledOnTouchOutside(options.outSideCancelable)
            }
        }
        val timeSelect = options.timeSelect
        if (timeSelect != null) {
            setTimeSelect(timeSelect)
        } else {
            setDate(options.date ?: Calendar.getInstance())
        }
        wheels.forEachIndexed { column, wheel ->
            wheel.onItemSelectedListener = OnItemSelectedListener {
                if (timeSelect == null && (column == PickerOptions.INDEX_YEAR || column == PickerOptions.INDEX_MONTH)) {
                    refreshDays()
                }
                options.timeSelectChangeListener?.onTimeSelectChanged(getSelectedCalendar().time)
            }
        }
    }

    private val startYear: Int get() = options.startDate?.get(Calendar.YEAR) ?: DEFAULT_START_YEAR
    private val endYear: Int get() = options.endDate?.get(Calendar.YEAR) ?: DEFAULT_END_YEAR

    /**
     * Puts each wheel on calendar's field.
     */
    private fun setDate(calendar: Calendar) {
        wheels[PickerOptions.INDEX_YEAR].adapter = IntRangeAdapter(startYear, endYear)
        wheels[PickerOptions.INDEX_MONTH].adapter = IntRangeAdapter(1, 12)
        wheels[PickerOptions.INDEX_HOUR].adapter = IntRangeAdapter(0, 23)
        wheels[PickerOptions.INDEX_MINUTE].adapter = IntRangeAdapter(0, 59)
        wheels[PickerOptions.INDEX_SECOND].adapter = IntRangeAdapter(0, 59)
        wheels[PickerOptions.INDEX_YEAR].currentItem = (calendar.get(Calendar.YEAR) - startYear).coerceIn(0, endYear - startYear)
        wheels[PickerOptions.INDEX_MONTH].currentItem = calendar.get(Calendar.MONTH)
        refreshDays()
        wheels[PickerOptions.INDEX_DAY].currentItem = calendar.get(Calendar.DAY_OF_MONTH) - 1
        wheels[PickerOptions.INDEX_HOUR].currentItem = calendar.get(Calendar.HOUR_OF_DAY)
        wheels[PickerOptions.INDEX_MINUTE].currentItem = calendar.get(Calendar.MINUTE)
        wheels[PickerOptions.INDEX_SECOND].currentItem = calendar.get(Calendar.SECOND)
    }

    /**
     * The schedule form. Time mode: the date wheel holds the days from startDate to endDate, and
     * the wheels start on the begin time. Duration mode: hours and minutes after the begin time,
     * starting on the current end.
     */
    private fun setTimeSelect(select: TimeSelect) {
        wheels[PickerOptions.INDEX_HOUR].adapter = IntRangeAdapter(0, 23)
        wheels[PickerOptions.INDEX_MINUTE].adapter = IntRangeAdapter(0, 59)
        if (select.isTimeMode) {
            val dateWheel = wheels[PickerOptions.INDEX_DATE]
            val dates = CalendarRangeDateAdapter(context, select.startDate, select.endDate, select.startDate.timeZone)
            dateWheel.adapter = dates
            wheels[PickerOptions.INDEX_SECOND].adapter = IntRangeAdapter(0, 59)
            val begin = select.beginCalendar
            dateWheel.currentItem = daysBetween(select.startDate, begin).coerceIn(0, dates.getItemsCount() - 1)
            wheels[PickerOptions.INDEX_HOUR].currentItem = begin.get(Calendar.HOUR_OF_DAY)
            wheels[PickerOptions.INDEX_MINUTE].currentItem = begin.get(Calendar.MINUTE)
            wheels[PickerOptions.INDEX_SECOND].currentItem = begin.get(Calendar.SECOND)
        } else {
            val duration = select.endCalendar.timeInMillis - select.beginCalendar.timeInMillis - select.durationOffset
            wheels[PickerOptions.INDEX_HOUR].currentItem = (duration / DateUtils.HOUR_IN_MILLIS).toInt().coerceIn(0, 23)
            wheels[PickerOptions.INDEX_MINUTE].currentItem = (duration % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS).toInt()
        }
    }

    /**
     * Calendar days from from's day to to's day, in from's zone; the 6 hours absorb a
     * daylight-saving day as the date adapters do.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int {
        val fromDay = startOfDay(from, from)
        val toDay = startOfDay(to, from)
        return ((toDay - fromDay + 6 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS).toInt()
    }

    private fun startOfDay(calendar: Calendar, zoneOf: Calendar): Long = Calendar.getInstance(zoneOf.timeZone).apply {
        timeInMillis = calendar.timeInMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * The day wheel holds the days of the picked month; a day past its end moves to the last day.
     */
    private fun refreshDays() {
        val month = Calendar.getInstance().apply {
            clear()
            set(startYear + wheels[PickerOptions.INDEX_YEAR].currentItem, wheels[PickerOptions.INDEX_MONTH].currentItem, 1)
        }
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayWheel = wheels[PickerOptions.INDEX_DAY]
        val day = dayWheel.currentItem
        dayWheel.adapter = IntRangeAdapter(1, days)
        dayWheel.currentItem = day.coerceAtMost(days - 1)
    }

    /**
     * The date on the wheels, kept inside its range: the options' range in the plain form; in the
     * schedule form the begin range in time mode, and the end range (begin plus the picked
     * duration and the offset) in duration mode.
     */
    fun getSelectedCalendar(): Calendar {
        val select = options.timeSelect
        if (select != null) {
            return if (select.isTimeMode) {
                val dates = wheels[PickerOptions.INDEX_DATE].adapter
                Calendar.getInstance(select.startDate.timeZone).apply {
                    timeInMillis = dates?.getItemTimeMillis(wheels[PickerOptions.INDEX_DATE].currentItem) ?: select.startDate.timeInMillis
                    set(Calendar.HOUR_OF_DAY, wheels[PickerOptions.INDEX_HOUR].currentItem)
                    set(Calendar.MINUTE, wheels[PickerOptions.INDEX_MINUTE].currentItem)
                    set(Calendar.SECOND, wheels[PickerOptions.INDEX_SECOND].currentItem)
                    set(Calendar.MILLISECOND, 0)
                }.clampTo(select.startDate, select.endDate)
            } else {
                val duration = wheels[PickerOptions.INDEX_HOUR].currentItem * DateUtils.HOUR_IN_MILLIS +
                    wheels[PickerOptions.INDEX_MINUTE].currentItem * DateUtils.MINUTE_IN_MILLIS
                Calendar.getInstance(select.beginCalendar.timeZone).apply {
                    timeInMillis = select.beginCalendar.timeInMillis + duration + select.durationOffset
                }.clampTo(select.endMinCalendar, select.endMaxCalendar)
            }
        }
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(
            startYear + wheels[PickerOptions.INDEX_YEAR].currentItem,
            wheels[PickerOptions.INDEX_MONTH].currentItem,
            wheels[PickerOptions.INDEX_DAY].currentItem + 1,
            wheels[PickerOptions.INDEX_HOUR].currentItem,
            wheels[PickerOptions.INDEX_MINUTE].currentItem,
            wheels[PickerOptions.INDEX_SECOND].currentItem
        )
        return calendar.clampTo(options.startDate, options.endDate)
    }

    private fun Calendar.clampTo(start: Calendar?, end: Calendar?): Calendar = apply {
        start?.takeIf { before(it) }?.also { timeInMillis = it.timeInMillis }
        end?.takeIf { after(it) }?.also { timeInMillis = it.timeInMillis }
    }

    val isShowing: Boolean get() = dialog?.isShowing ?: (rootView.parent != null)

    /**
     * v is the view that opened the picker; the listener gets it back with the date.
     */
    fun show(v: View) {
        clickView = v
        if (isShowing) return
        val dialog = dialog
        if (dialog != null) {
            dialog.show()
            return
        }
        val decor = options.decorView
            ?: (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        decor.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
            return
        }
        (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    private fun returnData() {
        options.timeSelectListener?.onTimeChanged(getSelectedCalendar().time, clickView ?: confirmButton)
        dismiss()
    }

    companion object {
        private const val DEFAULT_START_YEAR = 1900
        private const val DEFAULT_END_YEAR = 2100

        /**
         * The wheels' ids in a picker layout, in column order.
         */
        private val WHEEL_IDS = intArrayOf(
            R.id.wheelYear, R.id.wheelMonth, R.id.wheelDay,
            R.id.wheelHour, R.id.wheelMinute, R.id.wheelSecond, R.id.wheelDate
        )
    }
}
