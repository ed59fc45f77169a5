/*
 * Each setter writes one field of a single PickerOptions and returns the builder, so calls can be
 * chained. A build call then passes that options object to a TimePickerView constructor. The
 * object is passed as it is, so every picker built from one builder shares it.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.builder

import android.content.Context
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.wheel.config.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.config.TimeSelect
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectChangeListener
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import java.util.Calendar

/**
 * Collects a time picker's settings, then builds the picker class asked for.
 */
class TimePickerBuilder(context: Context, listener: OnTimeSelectListener?) {
    /**
     * The listener given here is stored right away, and setOnTimeSelectListener replaces it later.
     */
    private val options = PickerOptions(context).apply { timeSelectListener = listener }

    fun setType(type: BooleanArray): TimePickerBuilder = apply { options.type = type }

    fun setLabel(
        year: String?, month: String?, day: String?,
        hours: String?, minutes: String?, seconds: String?
    ): TimePickerBuilder = apply {
        // The six labels are written into the fixed six-slot labels array in column order,
        // starting at index 0, because the options array itself cannot be replaced.
        arrayOf(year, month, day, hours, minutes, seconds).copyInto(options.labels)
    }

    fun setItemFormatter(formatter: (Any) -> String?): TimePickerBuilder = apply { options.itemFormatter = formatter }

    fun setCyclic(cyclic: Boolean): TimePickerBuilder = apply { options.cyclic = cyclic }

    fun setDate(date: Calendar): TimePickerBuilder = apply { options.date = date }

    /**
     * Either bound may be null. The plain picker then falls back to a default first or last year,
     * and no clamp applies on that side.
     */
    fun setRangeDate(startDate: Calendar?, endDate: Calendar?): TimePickerBuilder = apply {
        options.startDate = startDate
        options.endDate = endDate
    }

    fun setTitleText(text: String): TimePickerBuilder = apply { options.titleText = text }

    fun setDecorView(decorView: ViewGroup?): TimePickerBuilder = apply { options.decorView = decorView }

    fun setOnTimeSelectListener(listener: OnTimeSelectListener?): TimePickerBuilder = apply { options.timeSelectListener = listener }

    fun setOnTimeSelectChangeListener(listener: OnTimeSelectChangeListener?): TimePickerBuilder = apply {
        options.timeSelectChangeListener = listener
    }

    fun setOutSideCancelable(cancelable: Boolean): TimePickerBuilder = apply { options.outSideCancelable = cancelable }

    /**
     * When a TimeSelect is set, the picker starts the wheels from it instead of from the date
     * given to setDate.
     */
    fun setTimeSelect(timeSelect: TimeSelect): TimePickerBuilder = apply { options.timeSelect = timeSelect }

    fun setBgColor(color: Int): TimePickerBuilder = apply { options.bgColor = color }

    /**
     * The schedule form: the picker's panel is inflated from layoutRes with parent's layout
     * params and shown as a bottom dialog.
     */
    fun build(layoutRes: Int, parent: ViewGroup): TimePickerView {
        // A nonzero layoutRes makes the picker inflate this layout and show itself as a dialog.
        options.layoutRes = layoutRes
        // parent replaces any decor view set earlier, and the layout is inflated against it.
        options.decorView = parent
        return TimePickerView(options)
    }

    /**
     * Makes the picker through clazz's (PickerOptions) constructor, so callers may pass a subclass.
     */
    fun build(clazz: Class<out TimePickerView>): TimePickerView =
        clazz.getConstructor(PickerOptions::class.java).newInstance(options)
}
