package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.wheel.adapter.IntRangeAdapter
import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnItemSelectedListener
import java.util.Calendar

/**
 * A bottom picker of up to six wheels (year, month, day, hour, minute, second) laid over the
 * options' decor view. Confirm reports the picked date, clamped to the options' range.
 */
open class TimePickerView(protected val options: PickerOptions) {
    private val context = options.context
    private var clickView: View? = null

    val wheels: List<BaseWheelView> = List(6) { column ->
        BaseWheelView(context).apply {
            isCyclic = options.cyclic
            label = options.labels[column]
            itemFormatter = options.itemFormatter
            visibility = if (options.type.getOrElse(column) { false }) View.VISIBLE else View.GONE
        }
    }

    val titleView = TextView(context).apply {
        text = options.titleText
        gravity = Gravity.CENTER
    }
    val cancelButton = TextView(context).apply {
        setText(R.string.tmsdk_cancel)
        setOnClickListener { dismiss() }
    }
    val confirmButton = TextView(context).apply {
        setText(R.string.tmsdk_done)
        setOnClickListener { returnData() }
    }

    /**
     * Fills the screen; a tap outside the picker's own panel closes it.
     */
    val rootView: FrameLayout = FrameLayout(context).apply {
        setBackgroundColor(0x60000000)
        setOnClickListener { dismiss() }
    }

    init {
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
        }
        val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        bar.addView(cancelButton)
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(confirmButton)
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        wheels.forEach { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        panel.addView(bar)
        panel.addView(row)
        rootView.addView(
            panel,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        setDate(options.date ?: Calendar.getInstance())
        wheels[PickerOptions.INDEX_YEAR].onItemSelectedListener = OnItemSelectedListener { refreshDays() }
        wheels[PickerOptions.INDEX_MONTH].onItemSelectedListener = OnItemSelectedListener { refreshDays() }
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
     * The date on the wheels, kept inside the options' range.
     */
    fun getSelectedCalendar(): Calendar {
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
        options.startDate?.takeIf { calendar.before(it) }?.also { calendar.timeInMillis = it.timeInMillis }
        options.endDate?.takeIf { calendar.after(it) }?.also { calendar.timeInMillis = it.timeInMillis }
        return calendar
    }

    val isShowing: Boolean get() = rootView.parent != null

    /**
     * v is the view that opened the picker; the listener gets it back with the date.
     */
    fun show(v: View) {
        clickView = v
        if (isShowing) return
        val decor = options.decorView
            ?: (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        decor.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    private fun returnData() {
        options.timeSelectListener?.onTimeChanged(getSelectedCalendar().time, clickView ?: confirmButton)
        dismiss()
    }

    companion object {
        private const val DEFAULT_START_YEAR = 1900
        private const val DEFAULT_END_YEAR = 2100
    }
}
