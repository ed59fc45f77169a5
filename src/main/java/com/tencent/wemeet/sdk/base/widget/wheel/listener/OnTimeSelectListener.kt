package com.tencent.wemeet.sdk.base.widget.wheel.listener

import android.view.View
import java.util.Date

/**
 * Told the date a time picker holds when its confirm button is pressed; v is that button.
 */
interface OnTimeSelectListener {
    fun onTimeChanged(date: Date, v: View)
}
