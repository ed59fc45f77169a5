package com.tencent.wemeet.sdk.event

/**
 * The index of the chosen time zone.
 */
data class TimeZoneChangeEvent(val index: Int)
