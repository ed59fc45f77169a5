/*
 * Builds a log message from the retry strategy's current count and its number of recorded retry
 * timestamps.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class RetryCountLog(private val retryState: ServiceDaemon.DefaultRetryStrategy) : () -> String {

    override fun invoke(): String {
        return "retry count: ${retryState.retryCount}, retry time list size: ${retryState.retryTimestamps.size}"
    }
}
