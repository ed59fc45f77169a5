package com.tencent.wemeet.sdk.base.widget.wheel.adapter

interface WheelAdapter<out T> {
    /**
     * Epoch millis of the item at index; IntRangeAdapter always returns 0 here.
     */
    fun getItemTimeMillis(index: Int): Long

    fun getItem(index: Int): T?

    fun getItemsCount(): Int
}
