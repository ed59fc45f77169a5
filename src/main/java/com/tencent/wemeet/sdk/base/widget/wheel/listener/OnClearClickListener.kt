package com.tencent.wemeet.sdk.base.widget.wheel.listener

/**
 * Told when an input's clear button has emptied it.
 */
fun interface OnClearClickListener {
    fun onClearClick()
}
