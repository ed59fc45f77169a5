package com.tencent.wemeet.sdk.base

/**
 * Receives the process's activity-stack events.
 */
interface ActivityStackProvider {
    fun onProcessEvent()
}
