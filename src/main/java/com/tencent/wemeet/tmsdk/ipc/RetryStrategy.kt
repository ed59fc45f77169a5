/*
 * Contract for running a block under a retry check and clearing that check's state.
 */
package com.tencent.wemeet.tmsdk.ipc

interface RetryStrategy {

    fun runWithRetryCheck(block: () -> Unit): Boolean

    fun reset()
}
