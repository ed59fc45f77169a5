package com.tencent.wemeet.tmsdk.util

/**
 * Reads TmState on invoke, so it shows the values at logging time.
 */
private object TMStateResetStatus : () -> String {
    override fun invoke(): String =
        "status reset: authorized = ${TmState.isAuthorized}, initialized = ${TmState.initialized}, initializing = ${TmState.isInitializing}"
}
