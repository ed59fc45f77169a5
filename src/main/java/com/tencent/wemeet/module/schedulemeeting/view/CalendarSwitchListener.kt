package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.SharedPreferencesProvider
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * The calendar switch is remembered for the next schedule ("sp_need_calendar", read when the form
 * opens), and the repeat tip follows it.
 */
internal class CalendarSwitchListener(private val view: ScheduleRefactorView) : WMSwitch.OnCheckedChangedListener {
    override fun onCheckedChanged(wmSwitch: WMSwitch, isChecked: Boolean) {
        SharedPreferencesProvider.get(view.context).edit().putBoolean("sp_need_calendar", isChecked).apply()
        view.updateRepeatTipsVisibility(view.periodChecked, isChecked)
    }
}
