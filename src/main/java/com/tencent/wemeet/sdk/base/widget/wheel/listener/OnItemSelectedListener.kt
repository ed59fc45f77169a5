package com.tencent.wemeet.sdk.base.widget.wheel.listener

/**
 * Told the index of the item a wheel settles on after a scroll.
 */
fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
