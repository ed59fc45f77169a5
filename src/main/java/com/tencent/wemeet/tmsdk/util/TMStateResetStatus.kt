package com.tencent.wemeet.tmsdk.util

/**
 * Reads TMState on invoke, so it shows the values at logging time.
 */
private object TMStateResetStatus : () -> String {
    override fun invoke(): String =
        "status reset: authorized = ${TMState.isAuthorized}, initialized = ${TMState.initialized}, initializing = ${TMState.initializing}"
}
