package com.tencent.wemeet.sdk.event

/**
 * The host control panel's visibility (View.VISIBLE or View.GONE).
 */
data class HostControlPanelHiddenEvent(val visibility: Int)
