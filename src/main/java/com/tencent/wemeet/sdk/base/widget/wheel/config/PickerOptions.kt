package com.tencent.wemeet.sdk.base.widget.wheel.config

import android.content.Context
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectChangeListener
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * What a TimePickerBuilder collects for the picker it builds.
 */
class PickerOptions(val context: Context) {
    var timeSelectListener: OnTimeSelectListener? = null
    var timeSelectChangeListener: OnTimeSelectChangeListener? = null

    /**
     * Which of the columns year, month, day, hour, minute, second and (schedule form) date are
     * shown.
     */
    var type: BooleanArray = booleanArrayOf(true, true, true, false, false, false)

    /**
     * One unit label per column, in the order of [type]; null leaves a column unlabelled.
     */
    val labels: Array<String?> = arrayOfNulls(6)
    var itemFormatter: ((Any) -> String?)? = null
    var cyclic: Boolean = false

    /**
     * The date the wheels start on; now when not set.
     */
    var date: Calendar? = null
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    var titleText: String = ""

    /**
     * The picker is laid over this view group; without one it goes over the activity's content.
     */
    var decorView: ViewGroup? = null

    /**
     * Schedule form: the picker is built from this layout and shown as a bottom dialog; 0 keeps
     * the plain overlay.
     */
    var layoutRes: Int = 0
    var timeSelect: TimeSelect? = null

    /**
     * A tap outside the picker's panel closes it.
     */
    var outSideCancelable: Boolean = true
    var bgColor: Int? = null

    companion object {
        const val INDEX_YEAR = 0
        const val INDEX_MONTH = 1
        const val INDEX_DAY = 2
        const val INDEX_HOUR = 3
        const val INDEX_MINUTE = 4
        const val INDEX_SECOND = 5
        const val INDEX_DATE = 6
    }
}
