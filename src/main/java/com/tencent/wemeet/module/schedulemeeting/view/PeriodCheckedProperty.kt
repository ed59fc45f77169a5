package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.view.setVisibleOrGone
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Whether the meeting repeats. The end-of-repeat row is shown only for a repeating meeting, and
 * the calendar tip follows the value.
 */
internal class PeriodCheckedProperty(initial: Boolean, private val view: ScheduleRefactorView) :
    ObservableProperty<Boolean>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        view.binding.clEndRepeatSetting.setVisibleOrGone(newValue)
        view.updateRepeatTipsVisibility(newValue, view.binding.clCalendar.isSwitchOn)
    }
}
