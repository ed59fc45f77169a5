package com.tencent.wemeet.sdk.event

/**
 * Opens the member sub search with its switches.
 */
data class GotoSubSearchEvent(
    val needAdmit: Boolean,
    val haveHistory: Boolean,
    val callbackCallin: Boolean
)
