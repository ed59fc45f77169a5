package com.tencent.wemeet.sdk.base.widget.wheel.listener

import java.util.Date

/**
 * Told the date a time picker holds each time one of its wheels settles, before any confirm.
 */
fun interface OnTimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date)
}
