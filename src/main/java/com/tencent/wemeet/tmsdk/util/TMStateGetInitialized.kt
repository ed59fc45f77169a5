/*
 * Builds, on invoke, a log message with an initialized value and its saved flag.
 */
package com.tencent.wemeet.tmsdk.util

private class TMStateGetInitialized(
    private val value: Boolean,
    private val saved: Boolean
) : () -> String {
    override fun invoke(): String = "get TMState.initialized $value, is saved $saved"
}
